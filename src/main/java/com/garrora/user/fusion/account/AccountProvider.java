/*
 * Lazily creates one listener and one account API on first request and caches them in static
 * fields. The configuration it exposes is AccountManager's singleton, seen through AppConfig.
 */
package com.garrora.user.fusion.account;

public class AccountProvider {
    private static AccountListener accountListener;
    private static AccountApi accountApi;

    public static AccountListener getListener() {
        if(accountListener == null)
            accountListener = new PhoneAuthPrefetcher();
        return accountListener;
    }

    public static AccountApi getAccountApi() {
        if(accountApi == null)
            accountApi = new LoginManager();
        return accountApi;
    }

    public static AppConfig getConfig() {
        return AccountManager.getInstance();
    }
}
