/*
 * Observer for the bindPush request built in PushTokenManager.reportToken, which delivers its
 * callbacks on the Android main thread; a null success result is skipped before its status code is
 * read.
 */
package com.evrirex.yummy.app;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class TokenUploadCallback extends BaseObserver<BaseRespMsg<Object>> {
    final PushTokenManager pushTokenManager;

    TokenUploadCallback(PushTokenManager pushTokenManager) {
        this.pushTokenManager = pushTokenManager;
    }
    @Override
    public void onSuccess(BaseRespMsg<Object> result) {

        if (result != null) {
            result.getStatusCode();
        }
    }



    @Override
    public void onFailure(Throwable e) {
    }
}
