/*
 * Success callback that stores the emitted User2 in the loader's user field, which
 * UserLoader.getUser reads back after subscribing.
 */
package com.evrirex.yummy.app.util;

import com.evrirex.yummy.app.data.db.user.User2;

import io.reactivex.functions.Consumer;

class UserSuccessConsumer implements Consumer<User2> {
    final UserLoader loader;

    UserSuccessConsumer(UserLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(User2 user) throws Exception {
        loader.user = user;
    }
}
