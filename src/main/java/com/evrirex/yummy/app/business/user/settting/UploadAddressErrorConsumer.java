/*
 * Error path for uploadLogInfo. If reading the user fails, the attached view opens the login
 * screen, and the record is not retried.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class UploadAddressErrorConsumer implements Consumer<Throwable> {
  final SettingPresenter presenter;

  UploadAddressErrorConsumer(SettingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    SettingView view = presenter.getView();
    if (view != null) {
      view.openLoginActivity();
    }
  }
}
