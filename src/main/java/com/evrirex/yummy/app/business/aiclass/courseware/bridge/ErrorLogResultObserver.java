/*
 * Observer for a request that returns a string-carrying response: any failure has its stack trace
 * printed, and a successful result is ignored.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class ErrorLogResultObserver extends BaseObserver<BaseRespMsg<String>> {
    final YMNativeModule module;

    ErrorLogResultObserver(YMNativeModule module) {
        this.module = module;
    }

    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(BaseRespMsg<String> result) {
    }
}
