package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.b.b_2;

/**
 * Handles the enter-lesson response. Success fires the room-entry request and starts the resource
 * download. Failure reports code 204 with the course and schedule.
 */
class EnterLessonObserver extends BaseObserver<LessonEnterRespMsg> {

    final WordCardPresenter presenter;

    EnterLessonObserver(WordCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg s) {
        // Subscribed with no callbacks, so the room request's result and errors are not observed.
        b_2 d = io.reactivex.x.a(UserSession.getUser())
                .a(new LessonModuleRoomMapper(this, s))
                .subscribeOn(io.reactivex.h.b_2.b())
                .observeOn(io.reactivex.h.b_2.b())
                .subscribe();
        // The subscription is tracked only while the presenter's container is not disposed.
        if (presenter.disposables != null && !presenter.disposables.isDisposed()) {
            presenter.disposables.b(d);
        }
        // The download starts without waiting for the room request to finish.
        presenter.beginDownload();
    }

    @Override
    public void onFailure(Throwable e) {
        StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(),
                204,
                AIClassConfig.getInstance().getCourseName(),
                ClassManager.getInstance().getScheduleRefLid(),
                "wordCard enterLessonModule");
    }
}
