/*
 * Static access point that keeps one registered UserProvider in a lazily created singleton and
 * forwards user and app lookups to it. Any lookup before registerUserProvider throws a
 * RuntimeException. App info is fetched once and cached in a static field, while user info is
 * fetched again on every call.
 */
package com.garrora.imonkey.lib_usermigration.widget.provicer;

/**
 * 描述: 迁移帮助类<br>
 */
public class MigrationHelper {

    private static volatile MigrationHelper instance;
    private static AppInfo appInfoCache;

    private MigrationHelper() {

    }

    private UserProvider provider;

    /**
     * Calling this again replaces the provider but leaves any cached app info from the earlier
     * provider in place.
     */
    public static void registerUserProvider(UserProvider userProvider) {
        if (instance == null) {
            synchronized (MigrationHelper.class) {
                if (instance == null) {
                    instance = new MigrationHelper();
                }
            }
        }
        instance.provider = userProvider;
    }

    public static UserInfo getUserInfo() {
        return getProvider().getUserInfo();
    }

    private static UserProvider getProvider() {
        if (instance == null) {
            throw new RuntimeException("未调用MigrationHelper.registerUserProvider()");
        }
        return instance.provider;
    }

    public static AppInfo getAppInfo() {
        // A null result from the provider is not cached, so the provider is asked again on the
        // next call.
        if (appInfoCache == null) {
            appInfoCache = getProvider().getAppInfo();
        }
        return appInfoCache;
    }
}
