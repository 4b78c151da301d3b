/*
 * Delivers a detected keyword id to the detector's callback; KeywordDetector.onKeyword runs it on
 * the main thread.
 */
package com.evrirex.yummy.app.ai;

import io.reactivex.functions.Consumer;

class KeywordConsumer implements Consumer<Integer> {
    final KeywordDetector owner;

    KeywordConsumer(KeywordDetector owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        owner.callback.onKeywordDetected(integer);
    }
}
