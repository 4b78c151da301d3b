/*
 * First step of the logout button flow. It reads the push token for the app and, with the user's
 * token, asks the presenter to unbind the push registration on the server. If the user, the user
 * token or the push token is missing, unbinding is skipped and logOut runs directly, but only when
 * needLogOut is set.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.text.TextUtils;

import com.tencent.android.tpush.XGPushConfig;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.blankjutil.DeviceIdHelper;

import io.reactivex.functions.Consumer;

class PushTokenConsumer implements Consumer<User> {
  final SettingPresenter presenter;
  final boolean needLogOut;

  PushTokenConsumer(SettingPresenter presenter, boolean needLogOut) {
    this.presenter = presenter;
    this.needLogOut = needLogOut;
  }

  @Override
  public void accept(User user) throws Exception {
    String pushBindCode = XGPushConfig.getToken(YMApplication.getInstance());
    if (user == null
        || TextUtils.isEmpty(user.getUserToken())
        || TextUtils.isEmpty(pushBindCode)) {
      if (needLogOut) {
        presenter.logOut();
      }
      return;
    }
    String userToken = user.getUserToken();
    String deviceNo = DeviceIdHelper.getDeviceId();
    String dataToken = pushBindCode;
    // The final flag is passed as true whatever needLogOut holds.
    presenter.registerPushToken(userToken, deviceNo, dataToken, true);
  }
}
