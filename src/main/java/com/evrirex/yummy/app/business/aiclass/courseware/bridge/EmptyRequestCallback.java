/*
 * Observes a response with a string payload. Success and failure are both dropped, so the outcome
 * of the request changes nothing.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class EmptyRequestCallback extends BaseObserver<BaseRespMsg<String>> {

    final VoiceUploadObserver owner;

    EmptyRequestCallback(VoiceUploadObserver owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseRespMsg<String> respMsg) {
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
