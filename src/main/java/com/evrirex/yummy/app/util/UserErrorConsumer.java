/*
 * Error callback for the user query that sets UserLoader's user to null, so a failed lookup makes
 * getUser return null.
 */
package com.evrirex.yummy.app.util;

import io.reactivex.functions.Consumer;

class UserErrorConsumer implements Consumer<Throwable> {
    final UserLoader loader;

    UserErrorConsumer(UserLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        loader.user = null;
    }
}
