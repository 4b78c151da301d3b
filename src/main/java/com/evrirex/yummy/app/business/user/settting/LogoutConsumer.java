/*
 * Handles the current user during logout. If the user has both a uid and a token, a server logout
 * request is sent without waiting for its result. In all three branches the local session is then
 * cleared, and the view, if still attached, is told the user is logged out with the logout origin,
 * which makes SettingActivity finish.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class LogoutConsumer implements Consumer<User> {
  final SettingPresenter presenter;

  LogoutConsumer(SettingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(User user) throws Exception {
    if (user == null) {
      YMLog.info("SettingPresenter", "Logout ... user is null...");
    } else if (TextUtils.isEmpty(user.getUserUid()) || TextUtils.isEmpty(user.getUserToken())) {
      YMLog.info("SettingPresenter", "Logout ... user.lid or user.Token is null...");
    } else {
      YMLog.debug("SettingPresenter", "Logout ... user.lid={}", user.getUserUid());
      // The session cleanup below does not wait for this request, so local logout goes ahead
      // whatever the server replies.
      RetrofitClient.getInstance()
          .getApiService()
          .logout(user.getUserToken())
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe();
    }
    // Reached after every branch above, so a null user or a missing uid or token still ends the
    // local session.
    presenter.clearUserSession();
    SettingView view = presenter.getView();
    if (view != null) {
      view.updateLoginStatus(false, SettingActivity.FROM_LOGOUT);
    }
  }
}
