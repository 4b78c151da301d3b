/*
 * Receives the stored user from RegUserInfoPresenter.logout on the main thread and ends the
 * session. The server logout request is sent only when both the uid and the token are non-empty.
 * In every branch the local session is then cleared through the presenter.
 */
package com.evrirex.yummy.app.business.user;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class LogoutConsumer implements io.reactivex.functions.Consumer<User> {
    final RegUserInfoPresenter presenter;

    LogoutConsumer(RegUserInfoPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        if (user==null) {
            YMLog.info(RegUserInfoPresenter.tag,"Logout ... user is null...");
        } else if ((!TextUtils.isEmpty(user.getUserUid()))&&(!TextUtils.isEmpty(user.getUserToken()))) {
            // the token itself is masked in the log
            YMLog.debug(RegUserInfoPresenter.tag,"Logout ... user.lid={},user.token={}",
                    new Object[] {user.getUserUid(),"***"});
            // This is fire-and-forget: subscribe() takes no callbacks, so the reply and any error
            // are ignored. clearUserSession below runs without waiting for the server.
            RetrofitClient.getInstance().getApiService().logout(user.getUserToken())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
        } else {
            YMLog.info(RegUserInfoPresenter.tag,"Logout ... user.lid or user.Token is null...");
        }
        presenter.clearUserSession();
    }
}
