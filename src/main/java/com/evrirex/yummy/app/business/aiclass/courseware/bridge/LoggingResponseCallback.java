/*
 * Observer for a string-payload response. It ignores success and prints the stack trace on
 * failure.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class LoggingResponseCallback extends BaseObserver<BaseRespMsg<String>> {

    final YMNativeModule module;

    LoggingResponseCallback(YMNativeModule module) {
        super();
        this.module = module;
    }

    @Override
    public void onSuccess(BaseRespMsg<String> respMsg) {

    }

    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
    }
}
