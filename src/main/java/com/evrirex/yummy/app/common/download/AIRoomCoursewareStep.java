/*
 * Second link of the AI room chain, run once the engine-tree JSON download completes. It reports
 * progress 0.1, then does one of two things. If a courseware URL is set, it downloads the
 * courseware and continues with AIRoomVideoStep. Otherwise it clears the module's old courseware
 * directory and goes straight to the videos.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;

class AIRoomCoursewareStep implements Runnable {
    final AIRoomJsonStep jsonStep;

    AIRoomCoursewareStep(AIRoomJsonStep step) {
        this.jsonStep = step;
    }

    @Override
    public void run() {
        this.jsonStep.downloader.notifyProgress(0.1);
        if (!TextUtils.isEmpty(this.jsonStep.downloader.coursewareUrl)) {
            this.jsonStep.downloader.downloadCourseware(this.jsonStep.downloader.coursewareUrl, new AIRoomVideoStep(this));
        } else {
            YMLog.debug("AIRoomResDownloader", "courseWare url is null");
            try {
                // A failed delete is only logged, so the video stage still runs.
                FileUtil.deleteRecursively(CoursePaths.getModulePath(jsonStep.downloader.scheduleRefLid, jsonStep.downloader.moduleRefLid) + "courseware", true);
            } catch (Exception e) {
                YMLog.debug("AIRoomResDownloader", "courseWare delete failed error = " + e.toString());
            }

            // When nodeVideos is null, this step makes no further downloader call.
            if (this.jsonStep.downloader.nodeVideos != null) {
                this.jsonStep.downloader.notifyProgress(0.2);
                this.jsonStep.downloader.downloadVideos(this.jsonStep.downloader.nodeVideos);
            }
        }
    }
}
