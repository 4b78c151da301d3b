/*
 * Runs on the main thread after the good-job sound starts and finishes the current page through
 * the presenter; the emitted string is ignored.
 */
package com.evrirex.yummy.app.business.book.read;

import io.reactivex.functions.Consumer;

class GoodJobStartConsumer implements Consumer<String> {
    final GoodJobMp3Listener owner;

    GoodJobStartConsumer(GoodJobMp3Listener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String s) throws Exception {
        owner.ui.finishPage();
    }
}
