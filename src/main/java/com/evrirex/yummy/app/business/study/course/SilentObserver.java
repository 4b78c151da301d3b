/*
 * Observer for the report request whose callbacks are both empty, so the response and any failure
 * are dropped and the view never learns the outcome.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class SilentObserver extends BaseObserver<BaseRespMsg<Object>> {
    final ReportConsumer owner;

    SilentObserver(ReportConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onSuccess(BaseRespMsg<Object> objectBaseRespMsg) {

    }
}
