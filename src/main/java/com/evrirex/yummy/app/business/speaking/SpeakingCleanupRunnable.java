/*
 * Re-initialises the keyword engine with the current dictionary path. It then disposes of the
 * round manager's stored subscription, if one is set, and clears the field, so a later run does
 * not dispose of it a second time.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.ai.AiDictManager;

class SpeakingCleanupRunnable implements Runnable {
    final SpeakingRoundManager script;

    SpeakingCleanupRunnable(SpeakingRoundManager roundManager) {
        this.script = roundManager;
    }

    @Override
    public void run() {
        AiToolkit.initKeywordEngine(YMApplication.getInstance().getApplicationContext(), AiDictManager.getInstance().getCurrentDictPath());
        if (this.script.disposable != null) {
            this.script.disposable.dispose();
            this.script.disposable = null;
        }
    }
}
