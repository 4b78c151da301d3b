/*
 * Observer for a BaseRespMsg<String> request whose success and failure handlers are both empty, so
 * subscribing just runs the request and drops its outcome.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class IgnoreResultObserver extends BaseObserver<BaseRespMsg<String>> {
    final PcmUploadCallback owner;

    IgnoreResultObserver(PcmUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseRespMsg<String> stringBaseRespMsg) {

    }

    @Override
    public void onFailure(Throwable e) {

    }
}
