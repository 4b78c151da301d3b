/*
 * Starts the server dictionary check with the user's token, or with a null token when no user is
 * present.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

class UserTokenConsumer implements Consumer<User> {
    final AiDictManager owner;

    UserTokenConsumer(AiDictManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(User user) throws Exception {
        owner.refreshDictionaryOnline(user == null ? null : user.getUserToken());
    }
}
