/*
 * Runnable that KeywordManager's constructor schedules on its io worker: it loads the keyword
 * engine with the current dictionary path, and then it disposes that same worker.
 */
package com.evrirex.yummy.app.business.aiclass.keyword;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.ai.AiDictManager;

/**
 * Initializes the keyword engine on the worker thread, then releases the worker.
 */
class DisposeTask implements Runnable {
    final KeywordManager manager;

    DisposeTask(KeywordManager keywordManager) {
        manager = keywordManager;
    }

    @Override
    public void run() {
        AiToolkit.initKeywordEngine(manager.context, AiDictManager.getInstance().getCurrentDictPath());
        // Clearing the field leaves KeywordManager holding no worker once setup has run.
        if (manager.disposable != null) {
            manager.disposable.dispose();
            manager.disposable = null;
        }
    }
}
