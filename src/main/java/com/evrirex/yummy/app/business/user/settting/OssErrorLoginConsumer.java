/*
 * Error handler for the per-file upload pipeline. Any failure to get the user sends the attached
 * view to the login screen, with no logging and no retry.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class OssErrorLoginConsumer implements Consumer<Throwable> {
  final SettingPresenter presenter;

  OssErrorLoginConsumer(SettingPresenter presenter) {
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
