package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.YMApplication;

/**
 * Re-initializes the keyword engine with the current dictionary, then disposes and clears the
 * worker so initEngine() creates a new one next time.
 */
class InitEngineRunnable implements Runnable {
    final KeywordDetector owner;

    InitEngineRunnable(KeywordDetector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AiToolkit.initKeywordEngine(YMApplication.getInstance().getApplicationContext(),
                AiDictManager.getInstance().getCurrentDictPath());
        if (owner.timer != null) {
            owner.timer.dispose();
            owner.timer = null;
        }
    }
}
