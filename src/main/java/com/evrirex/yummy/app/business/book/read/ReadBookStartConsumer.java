/*
 * Runs on the main thread after the excellent sound starts and finishes the current page through
 * the presenter; the emitted string is ignored.
 */
package com.evrirex.yummy.app.business.book.read;

import io.reactivex.functions.Consumer;

class ReadBookStartConsumer implements Consumer<String> {
    final ExcellentMp3Listener owner;

    ReadBookStartConsumer(ExcellentMp3Listener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String s) throws Exception {
        owner.ui.finishPage();
    }
}
