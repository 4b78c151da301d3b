/*
 * Binder behind TalAccShareLogInfoService that answers getShareInfo with this app's quick-login
 * details as a JSON string. When the config's share status is 1, it encodes the app icon as Base64
 * PNG. It packs the icon with the app id, package, name and locale into a TalAccQuickLoginInfo,
 * serialised by fastjson. In every other case, or when any step throws, it returns null.
 */
package com.garrora.user.fusion.sso;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.garrora.user.fusion.account.AccountProvider;
import com.garrora.user.fusion.account.AppConfig;
import com.garrora.user.fusion.account.TalAccSdk;
import com.garrora.user.fusion.entity.TalAccQuickLoginInfo;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.Logger2;

import java.io.ByteArrayOutputStream;

import share.info.aidl.IShareLogInfo;

class ShareLogInfoBinder extends IShareLogInfo.Stub {
     final TalAccShareLogInfoService service;

    ShareLogInfoBinder(TalAccShareLogInfoService service) {
        this.service = service;
    }

    @Override
    public String getShareInfo() throws RemoteException {
        String result = null;
        AppConfig config = AccountProvider.getConfig();
        if (config.getShareStatus() == 1) {
            try {

                Application app = TalAccSdk.getInstance().getApplication();
                Bitmap bitmap = DeviceUtils.getAppIcon(app);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                // Base64.DEFAULT inserts line breaks into the encoded icon, and they are carried
                // into the JSON value.
                String iconEcString = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
                String appId = config.getAppId();
                String appPackage = TalAccSdk.getInstance().getAppPackage();
                String appName = TalAccSdk.getInstance().getAppName();
                String locale = DeviceUtils.getLocale(app);
                TalAccQuickLoginInfo info = new TalAccQuickLoginInfo(
                        iconEcString,
                        appId,
                        appPackage,
                        appName,
                        locale);
                result = JSON.toJSONString(info);
            } catch (Exception e) {
                Logger2.get("TalFusion").log("getshareInfo:" + e);
            }
        }
        return result;
    }
}
