/*
 * Observer for a string-carrying response that prints the stack trace of any failure and ignores a
 * successful result, behaving the same as ErrorLogResultObserver.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StackTraceResultObserver extends BaseObserver<BaseRespMsg<String>> {
    final YMNativeModule module;

    StackTraceResultObserver(YMNativeModule module) {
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
