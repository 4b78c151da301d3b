/*
 * Handles the reply to the enter-lesson-module request. On success it submits the module room id
 * from that reply on an io thread, ignoring the result, and registers that subscription with the
 * presenter. It then starts the resource download. On failure it reports an enter-class failure
 * with code 204, the course name and the schedule id.
 */
package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.disposables.Disposable;

class EnterLessonObserver extends BaseObserver<LessonEnterRespMsg> {

    final WordCardPresenter presenter;

    EnterLessonObserver(WordCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg s) {
        Disposable d = io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new LessonModuleRoomMapper(this, s))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
        // Adding to a disposed CompositeDisposable disposes the new subscription at once, so it is
        // added only while the presenter's container is live.
        if (presenter.disposables != null && !presenter.disposables.isDisposed()) {
            presenter.disposables.add(d);
        }
        // The download starts right after the submit is scheduled, without waiting for its result.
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
