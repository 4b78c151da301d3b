/*
 * Subscribes to the H5 load timeout timer. Each tick and any error are logged, and on completion
 * the timeout is reported with the path given at construction. The report comes only from
 * onComplete, so disposing this subscriber before the timer completes sends no report.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

import io.reactivex.subscribers.DisposableSubscriber;

class TimeOutTimerObserver extends DisposableSubscriber<Long> {

    final AIClassPresenter presenter;
    final String path;

    TimeOutTimerObserver(final AIClassPresenter presenter, final String path) {
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public void onNext(Long aLong) {
        YMLog.debug("AIClassPresenter", "startH5LoadTimeOutTimer accept aLong = " + aLong);
    }

    @Override
    public void onError(Throwable throwable) {
        YMLog.error("AIClassPresenter", throwable, "startH5LoadTimeOutTimer onError");
    }

    @Override
    public void onComplete() {
        YMLog.debug("AIClassPresenter", "startH5LoadTimeOutTimer OnComplete");
        StatisticsUtil.reportH5Timeout(path);
    }

}
