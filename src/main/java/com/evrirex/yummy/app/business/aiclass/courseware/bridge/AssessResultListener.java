/*
 * Receives the outcome of a single-keyword assessment started by listenToScore and feeds its two
 * halves into YMNativeModule.submitAnswer. onResult queues a ScoreResultTask on the module's
 * shared io worker. onPcmRecord uploads the recorded file, and UploadVoiceCallback then passes the
 * returned URLs on from the main thread. The answer is submitted only once both halves have
 * arrived, in either order.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.io.File;

import okhttp3.RequestBody;

class AssessResultListener implements KeywordListener {
    final YMNativeModule module;
    final String keyword;
    final JBCallback callback;

    AssessResultListener(YMNativeModule module, String keyword, JBCallback jbCallback) {
        this.module = module;
        this.keyword = keyword;
        this.callback = jbCallback;
    }

    @Override
    public void onResult(String keyword, double score, boolean isSpeak, String json, int resultCode, String nBest, Long beginSpeechTime, Long finishSpeechTime, Long duration) {
        if (null == module.mIoWorker) {
            module.mIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        // The keyword argument is the one the engine reports; the field keyword, which is the
        // requested text, travels separately as the source keyword.
        module.mIoWorker.schedule(new ScoreResultTask(this, keyword, score, isSpeak, json, resultCode, nBest, beginSpeechTime, finishSpeechTime, duration));
    }

    @Override
    public void onPcmRecord(String filePath) {
        RequestBody mp3 = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), new File(filePath));
        // The upload runs on an io thread and its response is observed on the main thread.
        RetrofitClient.getInstance().getApiService().uploadVoiceClip(mp3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UploadVoiceCallback(this, filePath));
    }
}
