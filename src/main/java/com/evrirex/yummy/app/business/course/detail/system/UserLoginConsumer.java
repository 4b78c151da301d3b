/*
 * Success path of the login check: it marks the view as logged in when the user has a non-empty
 * token, then always loads the class detail.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.text.TextUtils;

import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

class UserLoginConsumer implements Consumer<User> {
    final SystemClassPresenter presenter;
    final SystemClassDetailView view;

    UserLoginConsumer(SystemClassPresenter presenter, SystemClassDetailView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void accept(User user) throws Exception {
        if (user != null && !TextUtils.isEmpty(user.getUserToken())) {
            // 已登录
            view.isLogin(true);
        }
        presenter.loadClassDetail();
    }
}
