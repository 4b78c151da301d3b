package com.evrirex.yummy.app.business.scheme;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.functions.Consumer;

class UserLoginCallback implements Consumer<User> {

    final SchemeUtils.LoginStateHolder holder;

    UserLoginCallback(SchemeUtils.LoginStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(User user) throws Exception {
        // getUser() always builds a User, so the stored session decides whether it is logged in.
        if (user != null && UserSession.checkLoginStatus()) {
            holder.loggedIn = true;
        } else {
            holder.loggedIn = false;
        }
    }
}
