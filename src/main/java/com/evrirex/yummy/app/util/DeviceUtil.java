package com.evrirex.yummy.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrirex.yummy.app.YMApplication;

/**
 * Device facts: network state, status bar height, tablet or phone, and the store channel.
 */
public class DeviceUtil {

    /**
     * The store channel the app reports everywhere (user agent, analytics).
     */
    static final String CHANNEL = "yingyongbao";

    /**
     * Store channels whose disclaimer text is fetched from the server; other builds show the text
     * bundled with the app.
     */
    private static final String[] REMOTE_DISCLAIMER_CHANNELS = {"yingyongbao"};

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(YMApplication.getInstance());
    }

    /**
     * "wifi", "mobile", "none", or "other" for any other kind of connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * A tablet is a large or extra-large screen.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isRemoteDisclaimerChannel() {
        for (String channel : REMOTE_DISCLAIMER_CHANNELS) {
            if (channel.equals(CHANNEL)) {
                return true;
            }
        }
        return false;
    }
}
