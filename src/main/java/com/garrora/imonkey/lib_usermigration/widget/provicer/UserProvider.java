/*
 * Contract that MigrationHelper forwards user and app info lookups to.
 */
package com.garrora.imonkey.lib_usermigration.widget.provicer;

/**
 * 描述: 用户信息提供者<br>
 */
public interface UserProvider {

    UserInfo getUserInfo();

    AppInfo getAppInfo();
}
