/*
 * Handles a lesson-enter reply by storing its ids in AIClassConfig, restoring playback, and
 * telling the web page through a type 20000 GameEvent that carries the quiz and room ids, then
 * recording a successful entry. Failures are ignored.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.business.aiclass.courseware.bridge.YMListenerModule;
import com.evrirex.yummy.app.business.aiclass.script.event.GameEvent;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class EnterLessonSuccessCallback extends BaseObserver<LessonEnterRespMsg> {
    final AIClassPresenter presenter;
    final String lessonKey;

    EnterLessonSuccessCallback(AIClassPresenter presenter, String lessonKey) {
        this.presenter = presenter;
        this.lessonKey = lessonKey;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg value) {
        // 保存准备进教室加载的播放数据
        if (value != null) {
            if (value.getData() != null) {
                AIClassConfig.getInstance().setClassId(value.getData().lessonModuleRoomLid);
                AIClassConfig.getInstance().setEventUrl(value.getData().lessonModuleRoomLid);
                AIClassConfig.getInstance().setPingInterval(value.getData().lessonLid);
                AIClassConfig.getInstance().setCoursewarePath(value.getData().quizId);
            }
        }

        // restorePlayback runs even for a null reply or missing data, and then works from ids
        // stored earlier.
        presenter.restorePlayback();

        GameEvent e = new GameEvent();
        e.type = "20000";
        // parseInt throws NumberFormatException if the stored quiz id is not a decimal integer,
        // which would skip the dispatch and the success report.
        e.quizId = Integer.parseInt(AIClassConfig.getInstance().getCoursewarePath());
        e.roomId = AIClassConfig.getInstance().getClassId();
        // The submodule key is stored before the event is dispatched, so ClassManager already
        // holds it when the page receives the event.
        ClassManager.getInstance().setCurrentSubmoduleRefLid(lessonKey);
        YMListenerModule.dispatchEvent(presenter.webView, e);

        ClassManager.getInstance().reportEnterClassSuccessSimple();
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
