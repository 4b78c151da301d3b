/*
 * Reports login state to the presenter's view, tagged with the source given at construction.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.text.TextUtils;

import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

class LoginStatusConsumer implements Consumer<User> {
    final SettingPresenter presenter;
    final String loginSource;

    LoginStatusConsumer(SettingPresenter presenter, String loginSource) {
        this.presenter = presenter;
        this.loginSource = loginSource;
    }

    @Override
    public void accept(User user) throws Exception {
        SettingView view = presenter.getView();
        // A missing user, or a null or empty token, counts as logged out, and only a non-empty
        // token yields true. With no view attached, both paths do nothing.
        if (user == null || TextUtils.isEmpty(user.getUserToken())) {
            if (view != null) {
                view.updateLoginStatus(false, loginSource);
                return;
            }
            return;
        }
        if (view != null) {
            view.updateLoginStatus(true, loginSource);
        }
    }
}
