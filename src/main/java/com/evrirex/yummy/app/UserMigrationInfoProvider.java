/*
 * Supplies the user migration module with user and app details through UserProvider. Each call
 * builds a fresh object from the current values, so nothing is cached between calls.
 */
package com.evrirex.yummy.app;

import com.garrora.imonkey.lib_usermigration.widget.provicer.AppInfo;
import com.garrora.imonkey.lib_usermigration.widget.provicer.UserInfo;
import com.garrora.imonkey.lib_usermigration.widget.provicer.UserProvider;
import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.UserSession;

/**
 * 为用户迁移模块提供用户信息和应用信息
 */
class UserMigrationInfoProvider implements UserProvider {
    final YMApplication app;

    UserMigrationInfoProvider(YMApplication app) {
        this.app = app;
    }

    @Override
    public UserInfo getUserInfo() {
        // User fields are copied from UserSession and UdcHelper on every call.
        UserInfo me = new UserInfo();
        me.userId = UserSession.getEngLid();
        me.nickname = UserSession.getCustomHeadersJson();
        me.verified = UserSession.checkLoginStatus();
        me.avatarUrl = UdcHelper.getInstance().getToken();
        return me;
    }

    @Override
    public AppInfo getAppInfo() {
        // appId, signature and versionName are fixed literals; only channel, packageName and
        // appName are read at run time.
        AppInfo appInfo = new AppInfo();
        appInfo.channel = UdcHelper.getInstance().getDeviceId();
        appInfo.appId = "1.16.0.1";
        appInfo.signature = "212204";
        appInfo.versionName = "3";
        appInfo.packageName = AppUtils.getAppPackageName();
        appInfo.appName = UdcHelper.getInstance().getSdkVersion();
        return appInfo;

    }
}
