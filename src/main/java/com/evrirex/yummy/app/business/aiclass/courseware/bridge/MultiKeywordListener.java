/*
 * Receives events from the multi-keyword recognizer. When a PCM recording file is ready, it
 * uploads the file, and PcmUploadCallback carries the chain on. Each scored result is wrapped in
 * an AiScoreResultTask and put on the module's shared IO worker.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

class MultiKeywordListener implements KeywordListener {

    final YMNativeModule module;
    final String filePath;
    final JBCallback callback;

    MultiKeywordListener(YMNativeModule module, String filePath, JBCallback callback) {
        super();
        this.module = module;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onPcmRecord(String filePath) {
        // Uses the path passed to this method, not the filePath field. The upload runs on the IO
        // scheduler, and its callback comes back on the main thread.
        RequestBody params = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), new File(filePath));
        RetrofitClient.getInstance().getApiService().uploadVoiceClip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PcmUploadCallback(this, filePath));
    }

    @Override
    public void onResult(String keyword, double score, boolean isSpeak, String json, int resultCode, String nbest, Long beginSpeechTime, Long finishSpeechTime, Long duration) {
        // The worker is created lazily, once, and kept on the module. Results scheduled on one
        // worker run one after another, in the order they arrive.
        if (module.mIoWorker == null) {
            module.mIoWorker = Schedulers.io().createWorker();
        }
        module.mIoWorker.schedule(new AiScoreResultTask(this, keyword, score, isSpeak, json, resultCode, nbest, beginSpeechTime, finishSpeechTime, duration));
    }
}
