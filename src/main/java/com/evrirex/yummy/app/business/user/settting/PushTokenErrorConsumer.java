/*
 * Error path of checkLoginStatus. When reading the user fails, logout still continues through
 * SettingPresenter.logOut if needLogOut was requested; otherwise the error is dropped.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class PushTokenErrorConsumer implements Consumer<Throwable> {
  final SettingPresenter presenter;
  final boolean needLogOut;

  PushTokenErrorConsumer(SettingPresenter presenter, boolean needLogOut) {
    this.presenter = presenter;
    this.needLogOut = needLogOut;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    if (needLogOut) {
      presenter.logOut();
    }
  }
}
