/*
 * Drives keyword spotting. startListening hands the keywords to AiToolkit and attaches an
 * AudioListener to the shared microphone so PCM buffers reach the engine, and stopListening halts
 * the engine and detaches that listener. initEngine reinitializes the engine with the current
 * dictionary on an io worker. onKeyword moves detections to the main thread for the callback.
 */
package com.evrirex.yummy.app.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.common.mic.MicManager;
import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class KeywordDetector {
    private Context context;
    /**
     * Shared with InitEngineRunnable, which disposes it and sets it to null after each run.
     */
    Scheduler.Worker timer;

    KeywordCallback callback;

    public KeywordDetector(Context context, KeywordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private MicManager.AudioDataListener audioListener;

    public boolean startListening(String[] keywords, KeywordListener l) {
        YMLog.debug("Omyrobin_AI", "- listenToKeyword -");
        for (String keyword : keywords) {
            Log.d("TAG", "keywords" + keyword);
        }
        AiToolkit.listenToKeyword(context, keywords, l);
        // Detaches the previous listener so repeated calls do not feed the engine the same audio
        // twice.
        if (audioListener != null) {
            MicManager.getInstance().removeListener(audioListener);
        }
        audioListener = new AudioListener(this);
        MicManager.getInstance().addListener(audioListener);
        return true;
    }

    public boolean stopListening() {
        YMLog.debug("Omyrobin_AI", "- stopListenToKeyword -");
        AiToolkit.stopKeywordEngine();
        MicManager.getInstance().removeListener(audioListener);
        return false;
    }

    public void initEngine() {
        // The worker is created only once and is reused until InitEngineRunnable disposes it.
        if (timer == null) {
            timer = Schedulers.io().createWorker();
        }
        // 在工作线程中用当前词典初始化引擎
        timer.schedule(new InitEngineRunnable(this));
    }

    /**
     * Whatever thread calls this, the callback receives the keyword on the main thread.
     */
    @SuppressLint("CheckResult")
    public void onKeyword(int keywordId) {
        Observable.just(keywordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KeywordConsumer(this));
    }

    public interface KeywordCallback {
        void onKeywordDetected(Integer keyword);
    }
}
