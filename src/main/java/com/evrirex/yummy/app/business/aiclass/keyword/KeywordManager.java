/*
 * Runs keyword recognition for the AI class. The constructor schedules engine setup on an io
 * worker. Each listen method removes the single microphone forwarder held in audioListener, starts
 * a recognition mode in AiToolkit, and installs a new forwarder that copies audio into the engine.
 * Pause and resume stop and restart the engine and take that forwarder off and back on the
 * microphone, while stop ends the keyword engine. The dispatch and notify methods pass results on
 * to an optional KeywordCallback and do nothing while none is set.
 */
package com.evrirex.yummy.app.business.aiclass.keyword;

import android.content.Context;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.aitoolkit.KeywordMoreListener;
import com.evrirex.yummy.aitoolkit.SingleKeywordListener;
import com.evrirex.yummy.app.common.mic.MicManager;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.script.event.H5Event;
import com.evrirex.yummy.app.model.VideoClickEventModel;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class KeywordManager {
    Context context;

    /**
     * Worker that runs DisposeTask; that task disposes it and sets this field to null once the
     * engine is initialized.
     */
    Scheduler.Worker disposable;

    /**
     * Returns before the engine is ready, because setup finishes on the io thread and nothing here
     * waits for it.
     */
    public KeywordManager(Context context) {
        this.context = context;

        if (disposable == null) {
            disposable = Schedulers.io().createWorker();
        }

        disposable.schedule(new DisposeTask(this));
    }

    private KeywordCallback callback;
    private MicManager.MicListener2 audioListener;

    public interface KeywordCallback {
        String getRecognizedText();

        void onTextWithIndex(String recognizedText, int rate);

        void onResult(String path, String text, String entry, int rate, int state);

        void onIndex(int rate);

        void onEnabledChanged(boolean enabled);

        void onVolume(int level);

        void onProgress(int rate);

        void onLevel(int level);

        void onText(String text);

        void onH5Event(H5Event event);

        void onVideoClick(VideoClickEventModel model);

        void onStop();
    }

    /**
     * Reports enabled as true to the callback, the reverse of listenToKeywords. audioListener
     * keeps its reference, so a later resume puts that forwarder back on the microphone.
     */
    public void stopKeywordListening() {
        if (callback != null) {
            callback.onEnabledChanged(true);
        }
        YMLog.debug("AICourseware", "stopListenToKeyword start...");
        AiToolkit.stopKeywordEngine();
        MicManager.getInstance().removeListener(audioListener);
        YMLog.debug("AICourseware", "stopListenToKeyword end...");
    }

    /**
     * Stops the engine and detaches the forwarder, but keeps it in audioListener for
     * resumeKeywordListening.
     */
    public void pauseKeywordListening() {
        AiToolkit.stopEngine();
        MicManager.getInstance().removeListener(audioListener);
    }

    public void resumeKeywordListening() {
        AiToolkit.startEngine();
        // The forwarder dropped by pauseKeywordListening goes back on the microphone.
        if (audioListener != null) {
            MicManager.getInstance().addListener(audioListener);
        }
    }

    /**
     * Returns null when no callback is set.
     */
    public String getRecognizedText() {
        if (callback != null) {
            return callback.getRecognizedText();
        }
        return null;
    }

    public void setCallback(KeywordCallback callback) {
        this.callback = callback;
    }

    /**
     * Passed to the callback's onVolume.
     */
    public void setLevel(int level) {
        if (callback != null) {
            callback.onVolume(level);
        }
    }

    /**
     * 开始监听
     */
    public void listenToKeywords(String[] keywordArray, KeywordListener keywordListener) {
        // Reports enabled as false before the new session starts.
        if (callback != null) {
            callback.onEnabledChanged(false);
        }
        YMLog.debug("AICourseware", "listenToKeyword start...");
        for (String kw : keywordArray) {
            YMLog.debug("AICourseware", "keywords:{}", kw);
        }
        // The old forwarder comes off first, so only one copies audio into the engine at a time.
        if (audioListener != null) {
            MicManager.getInstance().removeListener(audioListener);
        }
        // The engine gets the keywords before the new forwarder starts feeding it audio.
        AiToolkit.listenToKeyword(context, keywordArray, keywordListener);
        audioListener = new KeywordAudioForwarder(this);
        MicManager.getInstance().addListener(audioListener);
        YMLog.debug("AICourseware", "listenToKeyword end...");
    }

    /**
     * Passed to onLevel.
     */
    public void notifyRecognizing(int level) {
        if (callback != null) {
            callback.onLevel(level);
        }
    }

    /**
     * Passed to onProgress.
     */
    public void notifyWakeup(int value) {
        if (callback != null) {
            callback.onProgress(value);
        }
    }

    /**
     * Same swap as listenToKeywords, for sentences, without the callback and log calls.
     */
    public void listenToSentences(String[] sentences, KeywordMoreListener keywordMoreListener) {
        if (audioListener != null) {
            MicManager.getInstance().removeListener(audioListener);
        }
        AiToolkit.listenToKeywordMore(context, sentences, keywordMoreListener);
        audioListener = new SentenceAudioForwarder(this);
        MicManager.getInstance().addListener(audioListener);
    }

    /**
     * This and the dispatch methods below pass their arguments unchanged to the matching callback
     * method.
     */
    public void dispatchH5Event(H5Event event) {
        if (callback != null) {
            callback.onH5Event(event);
        }
    }

    public void dispatchText(String data) {
        if (callback != null) {
            callback.onText(data);
        }
    }

    public void dispatchTextAndIndex(String data, int index) {
        if (callback != null) {
            callback.onTextWithIndex(data, index);
        }
    }

    public void dispatchResult(String path, String text, String entry, int rate, int state) {
        if (callback != null) {
            callback.onResult(path, text, entry, rate, state);
        }
    }

    public void dispatchIndex(int index) {
        if (callback != null) {
            callback.onIndex(index);
        }
    }

    public void dispatchStop() {
        if (callback != null) {
            callback.onStop();
        }
    }

    public void dispatchVideoClick(VideoClickEventModel clickEventModel) {
        if (callback != null) {
            callback.onVideoClick(clickEventModel);
        }
    }

    /**
     * Same swap for a single keyword, using WakeAudioForwarder.
     */
    public void listenToWords(String keyword, SingleKeywordListener singleKeywordListener) {
        if (audioListener != null) {
            MicManager.getInstance().removeListener(audioListener);
        }
        AiToolkit.singleListenToKeyword(context, keyword, singleKeywordListener);
        audioListener = new WakeAudioForwarder(this);
        MicManager.getInstance().addListener(audioListener);
    }
}
