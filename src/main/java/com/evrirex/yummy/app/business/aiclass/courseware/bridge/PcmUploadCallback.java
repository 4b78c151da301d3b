/*
 * Second step of the multi-keyword upload. After the PCM clip is uploaded, it sends the upload
 * response and the current user through UploadAnswerFunction. It subscribes IgnoreResultObserver
 * to that request.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class PcmUploadCallback extends BaseObserver<UploadVoiceRespMsg> {

    final MultiKeywordListener listener;
    final String filePath;

    PcmUploadCallback(MultiKeywordListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(UploadVoiceRespMsg respMsg) {
        // If the response or its data is missing, the chain stops quietly and no answer is
        // submitted.
        if (respMsg == null || respMsg.getData() == null) {
            return;
        }

        // The user is read once, at this moment, and passed on to the submit function.
        io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new UploadAnswerFunction(this, respMsg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoreResultObserver(this));
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
