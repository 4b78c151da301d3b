/*
 * Receives speech-assessment callbacks for one labelled recording. Each scored result goes to an
 * AssessResultTask on the module's shared IO worker. Each recorded PCM file is uploaded;
 * VoiceUploadObserver takes the upload result, and VoiceUploadFunction then submits the returned
 * URLs under this label.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.aitoolkit.KeywordMoreListener;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class VoiceRecordCallback implements KeywordMoreListener {
    final YMNativeModule module;
    final String label;
    final JBCallback callback;

    VoiceRecordCallback(YMNativeModule module, String label, JBCallback callback) {
        this.module = module;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public void onMoreResult(int code, String description, double score, String pronResult, String fluency, Long startTime, Long endTime, Long duration) {
        // The worker lives on the module and is created on first use, so all callbacks for that
        // module share it, and Rx runs its tasks one at a time in the order they were scheduled.
        if (module.mIoWorker == null) {
            module.mIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        module.mIoWorker.schedule(new AssessResultTask(this, description, score, startTime, endTime, duration, pronResult, fluency, code));
    }

    @Override
    public void onPcmRecord(String pcmVocieFilePath) {
        // upload voice file
        File file = new File(pcmVocieFilePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The upload runs on an IO thread and its result is delivered on the main thread to
        // VoiceUploadObserver, which carries this callback's label onward.
        RetrofitClient.getInstance().getApiService().uploadVoiceClip(requestFile)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VoiceUploadObserver(this));
    }
}
