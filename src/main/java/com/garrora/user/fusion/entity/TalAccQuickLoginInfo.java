/*
 * Holds the app's icon, app id, package, name and locale, set once by the constructor; fastjson
 * writes it out through the getters, as there are no setters.
 */
package com.garrora.user.fusion.entity;

/**
 * The app's identity offered to other apps for quick login, serialized with fastjson.
 */
public class TalAccQuickLoginInfo {
    private String icon;
    private String appId;
    private String appPackage;
    private String appName;
    private String locale;

    /**
     * Values are stored as given, so a null argument stays null in the output.
     */
    public TalAccQuickLoginInfo(String icon, String appId, String appPackage, String appName, String locale) {
        this.icon = icon;
        this.appId = appId;
        this.appPackage = appPackage;
        this.appName = appName;
        this.locale = locale;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public String getLocale() {
        return locale;
    }
}
