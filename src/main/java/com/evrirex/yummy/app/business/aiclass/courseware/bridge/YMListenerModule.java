/*
 * Sends native events and game commands into the web page. Each static method builds a
 * WritableJBMap of arguments and hands it, with a JavaScript function name, to callJsListener. The
 * two dispatchEvent overloads serialize an H5Event or GameEvent to JSON with Moshi and pass it
 * under "eventData". pauseGame and resumeGame send an empty map.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.business.aiclass.script.event.GameEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.H5Event;
import com.evrirex.yummy.app.common.ymjsbridge.common.IWebView;
import com.evrirex.yummy.app.common.ymjsbridge.module.JsListenerModule;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.entity.EntityJsonAdapter;

public class YMListenerModule extends JsListenerModule {
    private static final String TAG = "YMListenerModule";

    @Override
    public String getModuleName() {
        return "NativeListener";
    }

    /**
     * 分发H5Event事件
     */
    public static void dispatchEvent(IWebView webView, H5Event event) {
        // A null event returns without calling the page.
        if (event == null) return;

        // Moshi json 转换
        String json = new Moshi.Builder().add(new com.evrirex.yummy.app.entity.EntityJsonAdapter()).build()
                .adapter(H5Event.class)
                .toJson(event);

        WritableJBMap map = new WritableJBMap.Create();
        // The JSON goes in as one string value, not a nested map, so the page receives the event
        // as text.
        map.putString("eventData", json);

        YMLog.debug(TAG, "dispatchEvent->event:" + json);

        callJsListener("window.dispatchEvent", webView, map);
    }

    /**
     * 暂停游戏
     */
    public static void pauseGame(IWebView webView) {
        if (webView == null) {
            YMLog.info(TAG, "pauseGame webView is null");
            return;
        }

        // No arguments are needed, but an empty map is still passed to callJsListener.
        WritableJBMap map = new WritableJBMap.Create();

        callJsListener("window.pauseGame", webView, map);
    }


    /**
     * 恢复游戏
     */
    public static void resumeGame(IWebView webView) {

        if (webView == null) {
            YMLog.info(TAG, "resumeGame webView is null");
            return;
        }

        WritableJBMap map = new WritableJBMap.Create();

        callJsListener("window.resumeGame", webView, map);
    }


    /**
     * 分发GameEvent事件
     */
    public static void dispatchEvent(IWebView webView, GameEvent event) {
        // Same steps as the H5Event overload, with GameEvent as the adapter type.
        if (event == null) return;

        // Moshi json 转换
        String json = new Moshi.Builder()
                .add(new EntityJsonAdapter()).build()
                .adapter(GameEvent.class)
                .toJson(event);

        WritableJBMap map = new WritableJBMap.Create();
        map.putString("eventData", json);

        YMLog.debug(TAG, "dispatchEvent->event:" + json);

        callJsListener("window.dispatchEvent", webView, map);
    }

}
