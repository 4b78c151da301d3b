/*
 * When reading the user fails, the dictionary is still refreshed, with a null token that is sent
 * as an empty string.
 */
package com.evrirex.yummy.app.ai;

import io.reactivex.functions.Consumer;

class TokenErrorConsumer implements Consumer<Throwable> {
    final AiDictManager owner;

    TokenErrorConsumer(AiDictManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        owner.refreshDictionaryOnline(null);
    }
}
