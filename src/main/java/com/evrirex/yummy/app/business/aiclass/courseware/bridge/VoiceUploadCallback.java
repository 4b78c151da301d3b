/*
 * Second step of the single-keyword upload. After the PCM clip is uploaded, it submits the
 * returned PCM and MP3 URLs, with the current user's token, through VoiceUrlSubmitFunction.
 * EmptyUploadCallback receives the result.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class VoiceUploadCallback extends BaseObserver<UploadVoiceRespMsg> {

    final SingleKeywordListener listener;

    VoiceUploadCallback(SingleKeywordListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSuccess(UploadVoiceRespMsg respMsg) {
        // If the response or its data is missing, nothing is submitted, and upload failures are
        // ignored as well.
        if (respMsg == null || respMsg.getData() == null) {
            return;
        }

        // The user is read once, when the upload succeeds. The submit request runs on the IO
        // scheduler.
        io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new VoiceUrlSubmitFunction(this, respMsg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyUploadCallback(this));
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
