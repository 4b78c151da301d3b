/*
 * Runs on the main thread after the replay sound starts and unlocks the current page through the
 * presenter; the emitted string is ignored.
 */
package com.evrirex.yummy.app.business.book.read;

import io.reactivex.functions.Consumer;

class ReplayStartConsumer implements Consumer<String> {
    final ReplayMp3Listener owner;

    ReplayStartConsumer(ReplayMp3Listener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String s) throws Exception {
        owner.ui.unlockPage();
    }
}
