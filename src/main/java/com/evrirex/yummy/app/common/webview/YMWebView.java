/*
 * Web view subclass that adds the IWebView interface to the SDK's WebView. Every constructor
 * passes its arguments unchanged to the matching superclass constructor, so the view can be
 * created in code or inflated from layout XML, with attributes, a default style, and the SDK's
 * options and private-browsing flag.
 */
package com.evrirex.yummy.app.common.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.evrirex.yummy.app.common.ymjsbridge.common.IWebView;

import java.util.Map;

public class YMWebView extends WebView implements IWebView {

    public YMWebView(Context context) {
        super(context);
    }

    public YMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YMWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public YMWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> options, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, options, privateBrowsing);
    }
}
