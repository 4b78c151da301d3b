/*
 * Callbacks from SettingPresenter and its consumers into the settings screen. They cover cache
 * size, login state, opening the login screen and each step of the log upload, and SettingActivity
 * implements them.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.OssInfoModel;

interface SettingView extends BaseView {

  void clearCacheComplete();

  void updateCatchSize(String cacheSize);

  void updateLoginStatus(boolean isLogin, String from);

  void openLoginActivity();

  void updateOssInfo(OssInfoModel ossInfoModel);

  void uploadLogSuccess(String apdir, String path, String filePath);

  void syncServerUploadAddressSuccess(String filePath);
}
