/*
 * Observer for a string-carrying response that does nothing on either failure or success, so a
 * request subscribed with it runs and its outcome is dropped.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class NoOpResultObserver extends BaseObserver<BaseRespMsg<String>> {
    final YMNativeModule module;

    NoOpResultObserver(YMNativeModule module) {
        this.module = module;
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onSuccess(BaseRespMsg<String> result) {
    }
}
