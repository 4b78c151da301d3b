/*
 * Error path of the logout pipeline. If reading the user fails, the session is still cleared and
 * the attached view is switched to logged-out with FROM_LOGOUT, the same end state as
 * LogoutConsumer.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class LogoutErrorConsumer implements Consumer<Throwable> {
  final SettingPresenter presenter;

  LogoutErrorConsumer(SettingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    presenter.clearUserSession();
    SettingView view = presenter.getView();
    if (view != null) {
      view.updateLoginStatus(false, SettingActivity.FROM_LOGOUT);
    }
  }
}
