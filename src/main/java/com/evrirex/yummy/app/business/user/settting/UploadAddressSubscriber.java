/*
 * Reads the server's reply to a log upload record. Status 200 tells the view the file at filePath
 * was accepted, and 401 clears the session and opens the login screen. Any other status is shown
 * as an error with its status text, and a null body shows error -10000 with the empty-data
 * message. Transport failures are only logged.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class UploadAddressSubscriber extends BaseObserver<BaseRespMsg<Object>> {
  /**
   * Gives access to the presenter and to the filePath of the consumer that made the request.
   */
  final UploadAddressConsumer outer;

  UploadAddressSubscriber(UploadAddressConsumer outer) {
    this.outer = outer;
  }


  @Override
  public void onFailure(Throwable e) {
    YMLog.error("SettingPresenter", e, "syncServerUploadAddress error");
  }

  @Override
  public void onSuccess(BaseRespMsg<Object> objectBaseRespMsg) {
    if (objectBaseRespMsg != null) {
      // A 200 reply leads to syncServerUploadAddressSuccess, which counts the file and may delete
      // it.
      if (objectBaseRespMsg.getStatusCode() == 200) {
        SettingView view = outer.presenter.getView();
        if (view != null) {
          view.syncServerUploadAddressSuccess(outer.filePath);
        }
      } else if (objectBaseRespMsg.getStatusCode() == 401) {
        // The session is cleared before the view is asked, and it is cleared even when no view is
        // attached.
        outer.presenter.clearUserSession();
        SettingView view = outer.presenter.getView();
        if (view != null) {
          view.openLoginActivity();
        }
      } else {
        SettingView view = outer.presenter.getView();
        if (view != null) {
          view.showError(objectBaseRespMsg.getStatusCode(), objectBaseRespMsg.getStatusText());
        }
      }
    } else {
      SettingView view = outer.presenter.getView();
      if (view != null) {
        view.showError(-10000,
            YMApplication.getInstance().getString(R.string.data_is_empty));
      }
    }
  }
}
