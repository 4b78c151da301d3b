/*
 * Handles the server reply to the enter-lesson request that SpeakingPresenter builds with
 * EnterLessonFunction. A 200 status with data stores the returned ids in the shared AIClassConfig,
 * gives the room id and session id to the round script and starts the resource download. Any other
 * reply, and any failed request, is logged and reported as an enter-class failure with code 204,
 * and the module goes no further.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.util.StatisticsUtil;

class EnterLessonCallback extends BaseObserver<LessonEnterRespMsg> {
    final SpeakingPresenter presenter;

    EnterLessonCallback(SpeakingPresenter speakingPresenter) {
        this.presenter = speakingPresenter;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg lessonEnterRespMsg) {
        // All three checks must pass. A null body, a non-200 status or missing data falls through
        // to the failure report below.
        if (lessonEnterRespMsg != null && lessonEnterRespMsg.getStatusCode() == 200 && lessonEnterRespMsg.getData() != null) {
            AIClassConfig.getInstance().setClassId(lessonEnterRespMsg.getData().lessonModuleRoomLid);
            AIClassConfig.getInstance().setEventUrl(lessonEnterRespMsg.getData().lessonModuleRoomLid);
            AIClassConfig.getInstance().setPingInterval(lessonEnterRespMsg.getData().lessonLid);
            // presenter.script must already be set through setScript before this reply arrives.
            presenter.script.setDataSource(lessonEnterRespMsg.getData().lessonModuleRoomLid);
            presenter.script.setCourseName(presenter.sessionId);
            presenter.startDownload();
            return;
        }
        // The reason sent with the report is the server's status text when a body exists,
        // otherwise a fixed note.
        String statusTextmsg = "respMsg is null";
        if (lessonEnterRespMsg != null) {
            statusTextmsg = lessonEnterRespMsg.getStatusText();
        }
        YMLog.info("SpeakingPresenter", "enterLessonModule error={}");
        StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 204, AIClassConfig.getInstance().getCourseName(), ClassManager.getInstance().getScheduleRefLid(), statusTextmsg);

    }

    @Override
    public void onFailure(Throwable th) {
        YMLog.error("SpeakingPresenter", th, "speaking enterLessonModule");
        StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 204, AIClassConfig.getInstance().getCourseName(), ClassManager.getInstance().getScheduleRefLid(), th.toString());
    }
}
