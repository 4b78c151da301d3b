/*
 * Handles the voice clip upload response. On success with data, it starts a second request that
 * reads the custom headers and passes them through VoiceUploadFunction to submit the uploaded
 * URLs. That request runs on an IO thread and delivers its result on the main thread.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.UserSession;

class VoiceUploadObserver extends BaseObserver<UploadVoiceRespMsg> {
    final VoiceRecordCallback callback;

    VoiceUploadObserver(VoiceRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onSuccess(UploadVoiceRespMsg result) {
        // A null result or missing data ends the flow with no submission, and upload failures are
        // dropped as well.
        if (result != null && result.getData() != null) {
            io.reactivex.Single.just(UserSession.getCustomHeadersJson())
                    .flatMapObservable(new VoiceUploadFunction(this, result))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRequestCallback(this));
        }
    }
}
