/*
 * Observer for the log report sent by ReportUserConsumer; it keeps that consumer and ignores both
 * success and failure.
 */
package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class ReportUserCallback extends BaseObserver<Void> {
    final ReportUserConsumer reporter;

    ReportUserCallback(ReportUserConsumer reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }

    @Override
    public void onFailure(Throwable e) {
    }
}
