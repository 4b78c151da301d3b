/*
 * Observer for the log report sent by ReportFailureConsumer; it keeps that consumer and does
 * nothing on success or failure.
 */
package com.evrirex.yummy.app.log;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class ReportFailureCallback extends BaseObserver<Void> {
    final ReportFailureConsumer reporter;

    ReportFailureCallback(ReportFailureConsumer reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }

    @Override
    public void onFailure(Throwable e) {
    }
}
