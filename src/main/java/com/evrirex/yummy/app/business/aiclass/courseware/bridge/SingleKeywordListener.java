/*
 * Receives events from the single-keyword recognizer for one sentence. Each result goes to the
 * module's shared IO worker as a SingleKeywordResultTask, which builds the reply for the page.
 * Each PCM recording is uploaded, and VoiceUploadCallback then submits the returned voice URLs
 * under aiLid.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

class SingleKeywordListener implements com.evrirex.yummy.aitoolkit.SingleKeywordListener {

    final String sentence;// 评测的句子sentence
    /**
     * Sent back to the page as aiLid, and used as the lid when the voice URLs are submitted.
     */
    final String aiLid;
    final YMNativeModule module;
    final JBCallback callback;


    SingleKeywordListener(YMNativeModule module, String sentence, String aiLid, JBCallback callback) {
        super();
        this.module = module;
        this.sentence = sentence;
        this.aiLid = aiLid;
        this.callback = callback;

    }

    @Override
    public void onSingleResult(int resultCode, String hitWord, int hitWordScore, String aiAnswer,
                               double totalScore, String rawResult, String nbest,
                               Long beginTime, Long finishTime,
                               Long duration) {
        // The worker is created lazily and shared through the module, so result tasks run one at a
        // time, in the order they arrive.
        if (module.mIoWorker == null) {
            module.mIoWorker = Schedulers.io().createWorker();
        }
        module.mIoWorker.schedule(new SingleKeywordResultTask(this, resultCode, hitWord, hitWordScore, aiAnswer, totalScore, rawResult, beginTime, finishTime, duration, nbest));
    }

    @Override
    public void onPcmRecord(String filePath) {
        // The upload runs on the IO scheduler, and its callback comes back on the main thread.
        RequestBody params = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), new File(filePath));
        RetrofitClient.getInstance().getApiService().uploadVoiceClip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoiceUploadCallback(this));
    }
}
