/*
 * Listens to the module's resource download for SpeakingPresenter. It forwards download speed and
 * progress to the view and, once enough has arrived, reads the round script JSON and starts the
 * rounds. In onDownloadEnough, round events are subscribed, the presenter is set as round view and
 * the rounds are loaded before speakingStarted is set and performScriptBegin is tried. A missing
 * path, unreadable script or empty round list deletes the lesson's record file and reports an
 * enter-class failure instead. The error and finished callbacks are empty.
 */
package com.evrirex.yummy.app.business.speaking;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.common.download.BaseResDownloader;
import com.evrirex.yummy.app.common.download.ResDownloadListener;
import com.evrirex.yummy.app.common.download.SpeakingResDownloader;
import com.evrirex.yummy.app.core.DiskManager;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.util.List;

class ScriptDownloadListener implements ResDownloadListener {
    final SpeakingPresenter presenter;

    ScriptDownloadListener(SpeakingPresenter speakingPresenter) {
        this.presenter = speakingPresenter;
    }

    @Override
    public void onError(BaseResDownloader baseResDownloader, boolean z, String str) {

    }

    @Override
    public void onDownloadFinished(BaseResDownloader baseResDownloader) {

    }

    @Override
    public void onDownloadedBytes(long j) {
        // The view may already be detached, so each update checks for null.
        SpeakingView view = this.presenter.getView();
        if (view != null) {
            view.updateLoadingSpeed(j);
        }
    }

    @Override
    public void onProgress(BaseResDownloader baseResDownloader, double d) {
        SpeakingView view = this.presenter.getView();
        if (view != null) {
            // The download fraction d (0 to 1) maps onto 10 to 100 percent, so the bar starts at
            // 10 rather than 0; for example, d = 0.5 gives 10 + 45 = 55. The clamp keeps any
            // out-of-range fraction inside 0 to 100.
            int i = (int) (10.0d + (d * 90.0d));
            if (i < 0) {
                i = 0;
            } else if (i > 100) {
                i = 100;
            }
            view.updateLoadingProgress(i);
        }
    }

    @Override
    public void onDownloadEnough(BaseResDownloader baseResDownloader) {
        // Only a SpeakingResDownloader supplies a script path; other downloader types are ignored
        // here.
        if (baseResDownloader instanceof SpeakingResDownloader) {
            String jsonFilePath = ((SpeakingResDownloader) baseResDownloader).getJsonFilePath();
            if (!TextUtils.isEmpty(jsonFilePath)) {
                // loadSpeakingMsg returns null when the file cannot be read or parsed.
                SpeakingMsg loadSpeakingMsg = this.presenter.loadSpeakingMsg(jsonFilePath);
                if (loadSpeakingMsg != null) {
                    List list = loadSpeakingMsg.speakingList;
                    // An empty round list is treated the same as a missing one and falls through
                    // to the failure path.
                    if (list != null && list.size() > 0) {
                        YMLog.debug("SpeakingPresenter", "speakingMsg.speakingList size ={}", Integer.valueOf(loadSpeakingMsg.speakingList.size()));
                        this.presenter.script.subscribeRoundEvents();
                        this.presenter.script.setRoundView(this.presenter);
                        this.presenter.script.loadRounds(loadSpeakingMsg);
                        // The flag is set only after the rounds are loaded, so performScriptBegin
                        // never starts an empty script. If the tips sound has not stopped yet,
                        // that call does nothing, and ModuleTipsListener makes the call again
                        // later.
                        this.presenter.speakingStarted = true;
                        this.presenter.performScriptBegin();
                        return;
                    }
                }
                String str;
                // The reason for the report is a null message, a null list, or the list size,
                // which is 0 here.
                if (loadSpeakingMsg == null) {
                    str = "speakingMsg is null";
                } else {
                    str = loadSpeakingMsg.speakingList == null ? "speakingList is null" : "speakingListsize=" + loadSpeakingMsg.speakingList.size();
                }
                YMLog.debug("SpeakingPresenter", "onDownloadEnough error = {}", str);
                // Both failure paths delete the record file kept under this lesson id and report
                // with the same code 204.
                DiskManager.deleteRecordFile(this.presenter.lessonId);
                StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 204, AIClassConfig.getInstance().getCourseName(), ClassManager.getInstance().getScheduleRefLid(), str);
            } else {
                StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 204, AIClassConfig.getInstance().getCourseName(), ClassManager.getInstance().getScheduleRefLid(), "onDownloadEnough scriptPath is null");
                YMLog.debug("SpeakingPresenter", "onDownloadEnough error scriptPath is null");
                DiskManager.deleteRecordFile(this.presenter.lessonId);
            }
        }
    }
}
