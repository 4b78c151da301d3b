/*
 * Observer for string replies that ignores success and only prints the stack trace of a failure.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StringRespCallback extends BaseObserver<BaseRespMsg<String>> {
    final AIClassPresenter presenter;

    StringRespCallback(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<String> value) {
    }

    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
    }
}
