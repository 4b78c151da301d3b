/*
 * Handles a failure reading the current user: if the view is still attached, it opens the login
 * page and closes the progress dialog the presenter showed.
 */
package com.evrirex.yummy.app.business.user.coupon;

import io.reactivex.functions.Consumer;

/**
 * 获取用户失败时打开登录页
 */
class LoginErrorConsumer implements Consumer<Throwable> {
    final CouponPresenter presenter;

    LoginErrorConsumer(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CouponCallback callback = this.presenter.getView();
        if (null != callback) {
            callback.openLoginActivity();
            callback.dismissProgressDialog();
        }
    }
}
