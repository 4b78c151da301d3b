/*
 * Receives the current user and requests the app launch settings with that user's token. The call
 * runs on an IO thread, and the result is delivered on the main thread to a LaunchObserver. The
 * type given at construction travels through that observer to onLaunchLoaded, where 1 opens the
 * exchange page.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class TokenConsumer implements Consumer<User> {
    final UserInfoPresenter presenter;
    final int type;

    TokenConsumer(UserInfoPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService().getAppLaunch(user.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LaunchObserver(this));
    }
}
