// Stand-in for the X5 (TBS) web SDK: a WebView's settings. Every value is kept (see getValue), and
// the ones the platform WebView still supports are passed on to it; the app-cache, plug-in, password
// and database-path settings no longer exist there and are only kept.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class WebSettings {

    /** Same value as the platform's constant; -1, which callers also pass, is the default mode. */
    public static final int LOAD_NO_CACHE = 2;

    private static final String DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    /** Null when the view could not create a platform WebView. */
    private final android.webkit.WebSettings platform;
    /**
     * Backs getValue, which stands in for the per-setting getters X5's settings have and this
     * class lacks; each setter records here whether or not a platform object exists.
     */
    private final Map<String, Object> values = new HashMap<>();

    WebSettings(android.webkit.WebSettings platform) {
        this.platform = platform;
    }

    /** The last value given to a setter, by the setter's name without "set" (e.g. "CacheMode"). */
    public Object getValue(String name) {
        return values.get(name);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        values.put("JavaScriptEnabled", enabled);
        if (platform != null) {
            platform.setJavaScriptEnabled(enabled);
        }
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        values.put("JavaScriptCanOpenWindowsAutomatically", enabled);
        if (platform != null) {
            platform.setJavaScriptCanOpenWindowsAutomatically(enabled);
        }
    }

    public void setAllowFileAccess(boolean allow) {
        values.put("AllowFileAccess", allow);
        if (platform != null) {
            platform.setAllowFileAccess(allow);
        }
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        values.put("AllowUniversalAccessFromFileURLs", allow);
        if (platform != null) {
            platform.setAllowUniversalAccessFromFileURLs(allow);
        }
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        values.put("LayoutAlgorithm", algorithm);
        if (platform != null && algorithm != null) {
            platform.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
        }
    }

    public void setLoadWithOverviewMode(boolean overview) {
        values.put("LoadWithOverviewMode", overview);
        if (platform != null) {
            platform.setLoadWithOverviewMode(overview);
        }
    }

    public void setUseWideViewPort(boolean use) {
        values.put("UseWideViewPort", use);
        if (platform != null) {
            platform.setUseWideViewPort(use);
        }
    }

    public void setSupportZoom(boolean support) {
        values.put("SupportZoom", support);
        if (platform != null) {
            platform.setSupportZoom(support);
        }
    }

    public void setBuiltInZoomControls(boolean enabled) {
        values.put("BuiltInZoomControls", enabled);
        if (platform != null) {
            platform.setBuiltInZoomControls(enabled);
        }
    }

    public void setSupportMultipleWindows(boolean support) {
        values.put("SupportMultipleWindows", support);
        if (platform != null) {
            platform.setSupportMultipleWindows(support);
        }
    }

    public void setAppCacheEnabled(boolean enabled) {
        values.put("AppCacheEnabled", enabled);
    }

    public void setAppCacheMaxSize(long size) {
        values.put("AppCacheMaxSize", size);
    }

    public void setAppCachePath(String path) {
        values.put("AppCachePath", path);
    }

    public void setDatabaseEnabled(boolean enabled) {
        values.put("DatabaseEnabled", enabled);
        if (platform != null) {
            platform.setDatabaseEnabled(enabled);
        }
    }

    public void setDatabasePath(String path) {
        values.put("DatabasePath", path);
    }

    public void setDomStorageEnabled(boolean enabled) {
        values.put("DomStorageEnabled", enabled);
        if (platform != null) {
            platform.setDomStorageEnabled(enabled);
        }
    }

    public void setGeolocationEnabled(boolean enabled) {
        values.put("GeolocationEnabled", enabled);
        if (platform != null) {
            platform.setGeolocationEnabled(enabled);
        }
    }

    public void setPluginState(PluginState state) {
        values.put("PluginState", state);
    }

    public void setCacheMode(int mode) {
        values.put("CacheMode", mode);
        if (platform != null) {
            platform.setCacheMode(mode);
        }
    }

    public void setMixedContentMode(int mode) {
        values.put("MixedContentMode", mode);
        if (platform != null) {
            platform.setMixedContentMode(mode);
        }
    }

    public void setTextZoom(int percent) {
        values.put("TextZoom", percent);
        if (platform != null) {
            platform.setTextZoom(percent);
        }
    }

    public void setSavePassword(boolean save) {
        values.put("SavePassword", save);
    }

    public void setUserAgentString(String userAgent) {
        values.put("UserAgentString", userAgent);
        if (platform != null) {
            platform.setUserAgentString(userAgent);
        }
    }

    /**
     * Unlike X5, whose user agent carries its core's own version tokens, this returns a set value
     * as given, else the platform's or the fixed default.
     */
    public String getUserAgentString() {
        Object own = values.get("UserAgentString");
        if (own != null) {
            return (String) own;
        }
        // Callers append their own suffix, so a blank platform value is replaced by a usable one.
        String fromPlatform = platform != null ? platform.getUserAgentString() : null;
        return fromPlatform != null && !fromPlatform.isEmpty() ? fromPlatform : DEFAULT_USER_AGENT;
    }
}
