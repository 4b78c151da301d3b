package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the SVGA parser: reads nothing and always reports success, posted to the main
 * looper like a finished background parse. onError is never called, because the app's flows
 * (word cards, loading, awards) only move on from onComplete.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void parse(String assetName, final ParseCompletion callback) {
        mainHandler.post(new CompleteTask(callback));
    }

    /** Hands a blank movie to the caller's completion callback. */
    private static final class CompleteTask implements Runnable {
        private final ParseCompletion callback;

        CompleteTask(ParseCompletion callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onComplete(new SVGAVideoEntity(SVGAVideoEntity.FRAMES));
        }
    }
}
