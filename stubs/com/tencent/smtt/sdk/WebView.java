// Stand-in for the X5 (TBS) web SDK's WebView: a FrameLayout holding a platform
// android.webkit.WebView child that does the loading. Settings, clients and JavaScript interfaces
// go to that child, its callbacks come back through the X5-style clients, and there is no X5 core
// (getX5WebViewExtension() is null). Under Robolectric the child runs no JavaScript and fires page
// callbacks only when its shadow is told to.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebViewExtension;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebView extends FrameLayout {

    private static final String TAG = "X5WebViewStandIn";

    /** Null where the platform cannot create a WebView (e.g. no WebView package). */
    private android.webkit.WebView systemWebView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private String url;
    private final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr, null, privateBrowsing);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> options,
                   boolean privateBrowsing) {
        super(context, attrs, defStyleAttr);
        systemWebView = createSystemWebView(context);
        if (systemWebView != null) {
            addView(systemWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            systemWebView.setWebViewClient(new SystemClients.Client(this));
            systemWebView.setWebChromeClient(new SystemClients.Chrome(this));
        }
        settings = new WebSettings(systemWebView != null ? systemWebView.getSettings() : null);
    }

    private static android.webkit.WebView createSystemWebView(Context context) {
        try {
            return new android.webkit.WebView(context);
        } catch (RuntimeException e) {
            // Without a platform WebView the view still keeps URLs, settings and clients.
            Log.w(TAG, "no platform WebView: " + e);
            return null;
        }
    }

    /** The platform WebView doing the work, or null; tests drive page callbacks through it. */
    public android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    /** The X5 core is never present here; callers fall back when this is null. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void loadUrl(String url) {
        if (url != null && url.startsWith("javascript:")) {
            // Script for the current page: it neither changes the URL nor loads a page, so it goes
            // to the platform as script (Robolectric keeps it as the last evaluated JavaScript).
            if (systemWebView != null) {
                systemWebView.evaluateJavascript(url.substring("javascript:".length()), null);
            }
            return;
        }
        this.url = url;
        if (systemWebView != null) {
            systemWebView.loadUrl(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
        if (systemWebView != null) {
            systemWebView.addJavascriptInterface(object, name);
        }
    }

    /** Interfaces added with addJavascriptInterface, by name. */
    public Map<String, Object> getJavascriptInterfaces() {
        return Collections.unmodifiableMap(javascriptInterfaces);
    }

    public android.webkit.WebView.HitTestResult getHitTestResult() {
        return systemWebView != null ? systemWebView.getHitTestResult() : null;
    }

    public boolean canGoBack() {
        return systemWebView != null && systemWebView.canGoBack();
    }

    public void goBack() {
        if (systemWebView != null) {
            systemWebView.goBack();
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (systemWebView != null) {
            systemWebView.clearCache(includeDiskFiles);
        }
    }

    public void clearHistory() {
        if (systemWebView != null) {
            systemWebView.clearHistory();
        }
    }

    public void destroy() {
        // Clients are dropped so a destroyed view calls back into nothing.
        webViewClient = null;
        webChromeClient = null;
        javascriptInterfaces.clear();
        if (systemWebView != null) {
            removeView(systemWebView);
            systemWebView.destroy();
            systemWebView = null;
        }
    }
}
