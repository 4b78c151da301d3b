package com.evrirex.yummy.app.business.scheme;

import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

class UserLoginCallback implements Consumer<User> {

    final SchemeUtils.LoginStateHolder holder;

    UserLoginCallback(SchemeUtils.LoginStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(User user) throws Exception {
        if (user != null) {
            holder.loggedIn = true;
        } else {
            holder.loggedIn = false;
        }
    }
}
