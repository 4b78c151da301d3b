/*
 * Error side of the login query: any failure while reading the user leaves the holder reporting
 * logged out.
 */
package com.evrirex.yummy.app.business.scheme;

import io.reactivex.functions.Consumer;

class LoginErrorCallback implements Consumer<Throwable> {

    final SchemeUtils.LoginStateHolder holder;

    LoginErrorCallback(SchemeUtils.LoginStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        holder.loggedIn = false;
    }
}
