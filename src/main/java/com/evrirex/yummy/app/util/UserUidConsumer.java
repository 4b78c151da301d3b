/*
 * Writes the user's uid into slot 0 of a shared one-element array, so AppUtils.getCurrentUserId
 * can read it after subscribing.
 */
package com.evrirex.yummy.app.util;

import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

final class UserUidConsumer implements Consumer<User> {
    final String[] uidHolder;

    UserUidConsumer(String[] holder) {
        uidHolder = holder;
    }

    @Override
    public void accept(User user) throws Exception {
        uidHolder[0] = user.getUserUid();
    }
}
