/*
 * Builds each endpoint URL by appending a fixed path to a base address. The base is chosen on
 * every call from the SDK's debug flag, so a change to that flag affects all later URLs.
 */
package com.garrora.user.fusion.config;

import com.garrora.user.fusion.account.TalAccSdk;

public class ApiUrls {
    public static String getManualMergeUrl() {
        return getBaseUrl() + "/v1/app/merge/manual";
    }

    public static String getCancelMergeUrl() {
        return getBaseUrl() + "/v1/app/merge/cancel";
    }

    public static String getSmsSendMergeUrl() {
        return getBaseUrl() + "/v1/app/merge/sms/send";
    }

    public static final String getLoginStatusCheckUrl() {
        return getBaseUrl() + "/v1/app/login/status/check";
    }

    public static final String getTouristLoginUrl() {
        return getBaseUrl() + "/v1/app/login/tourist";
    }

    public static final String getSmsLoginUrl() {
        return getBaseUrl() + "/v1/app/login/sms";
    }

    public static final String getLogoutUrl() {
        return getBaseUrl() + "/v1/app/logout";
    }

    public static final String getConfigInitUrl() {
        return getBaseUrl() + "/v1/app/config/init";
    }

    public static final String getSmsSendUrl() {
        return getBaseUrl() + "/v1/app/login/sms/send";
    }

    public static final String getSecuritySmsUrl() {
        return getBaseUrl() + "/v1/app/security/sms";
    }

    public static final String getTouristLogoutUrl() {
        return getBaseUrl() + "/v1/app/logout/tourist";
    }

    /**
     * Reads TalAccSdk's config on each call, so the SDK must be initialized before any URL is
     * requested.
     */
    private static String getBaseUrl() {
        return TalAccSdk.getInstance().getConfig().isDebug() ? "https://test-passport.example" : "https://passport.example";
    }
}
