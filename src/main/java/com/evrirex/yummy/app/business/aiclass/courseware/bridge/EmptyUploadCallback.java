/*
 * Observer that VoiceUploadCallback subscribes after it submits the uploaded voice URLs. Success
 * and failure are both ignored, so the submission result never reaches the page.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class EmptyUploadCallback extends BaseObserver<BaseRespMsg<String>> {

    final VoiceUploadCallback uploadCallback;

    EmptyUploadCallback(VoiceUploadCallback uploadCallback) {
        super();
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccess(BaseRespMsg<String> respMsg) {

    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
