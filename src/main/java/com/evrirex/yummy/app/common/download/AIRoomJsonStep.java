/*
 * First link of the AI room chain. It copies the engine-tree JSON, courseware and node-video
 * sources from data.resource onto the downloader. It then requests the JSON with
 * AIRoomCoursewareStep as its completion step, or reports an error when no JSON URL is set. In
 * either case it then releases the downloader's scheduler.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

/**
 * 下载json逻辑step
 */
class AIRoomJsonStep implements Runnable {
    final AiRoomResDownloader downloader;

    AIRoomJsonStep(AiRoomResDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // If data or resource is null, the URLs keep whatever values the downloader already held.
        if (this.downloader.data != null && this.downloader.data.resource != null) {
            this.downloader.engineTreeJsonUrl = this.downloader.data.resource.aiEngineTreeJson;
            this.downloader.coursewareUrl = this.downloader.data.resource.coursewareResource;
            this.downloader.nodeVideos = this.downloader.data.resource.aiEngineTreeNodeVideoResources;
        }
        // download course json
        if (!TextUtils.isEmpty(this.downloader.engineTreeJsonUrl)) {
            this.downloader.downloadFile(this.downloader.engineTreeJsonUrl, new AIRoomCoursewareStep(this));
        } else {
            if (this.downloader.listener != null) {
                this.downloader.listener.onError(this.downloader, true,
                        "课程大纲下载地址为空，请退出重试。");
            }
        }

        if (this.downloader.scheduler != null) {
            this.downloader.scheduler.dispose();
            this.downloader.scheduler = null;
        }
    }
}
