/*
 * Connects the lesson web page's JavaScript to the app. Console messages are logged, and those
 * reporting a resource loading failure are sent to statistics with the course and module ids while
 * the module path is recorded. Alerts are confirmed at once without UI, prompts go to jsBridge as
 * the call channel, and at 100% progress the bridge is injected under the same initFlag check as
 * PageLoadClient.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

/**
 * 获取Web页面js控制台输出的日志
 */
class WebChromeHandler extends WebChromeClient {
    private static final String TAG = "AIClassPresenter";
    final AIClassPresenter presenter;

    WebChromeHandler(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 获取Web页中控制台输出日志，用于监控处理资源加载异常的问题
     *
     * @param cm 日志内容
     * @return 处理结果
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        if (cm != null) {
            String cmMessage = cm.message();
            YMLog.debug(TAG, "[Webview:ConsoleMessage],\"{}\",source: {}({})",
                    new Object[]{cmMessage, cm.sourceId(), cm.lineNumber()});
            // 资源加载异常引起的H5加载异常统计标志
            if (!TextUtils.isEmpty(cmMessage) && cmMessage.contains("资源加载失败")) {
                StatisticsUtil.reportH5LoadResourceError(presenter.courseLid, presenter.moduleRefLid, cmMessage);
                presenter.recordModulePath();
            }
        }
        return super.onConsoleMessage(cm);
    }

    /**
     * 处理js中的alert
     *
     * @param view view
     * @param url  url
     * @param message 弹窗消息
     * @param result  结果
     * @return 处理结果
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        YMLog.debug(TAG, "alert:" + message);
        // Confirming and returning true closes the alert without showing a dialog, so the page's
        // script carries on.
        result.confirm();
        return true;
    }

    /**
     * 处理javascript中的prompt
     *
     * @param url           webview url
     * @param message       web端发送的消息
     * @param result        消息处理回调
     * @return              消息是否已经处理过了
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Returning true in both branches claims the prompt; without a bridge it is cancelled so
        // the page's prompt call is not left waiting.
        if (presenter.jsBridge != null) {
            presenter.jsBridge.callJsPrompt(message, new AIClassPresenter.PromptResultAdapter(result));
        } else {
            result.cancel();
        }
        return true;
    }


    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // progress为100时进行js注入
        if (progress == 100) {
            // isAutoPlaying only becomes true here; nothing in this handler clears it.
            if (!presenter.isAutoPlaying) {
                presenter.isAutoPlaying = true;
            }
            if (!presenter.initFlag) {
                synchronized (presenter.initFlag) {
                    if (!presenter.initFlag) {
                        presenter.initFlag = true;
                        if (presenter.jsBridge != null) {
                            presenter.jsBridge.injectJs(presenter.webView, presenter.eventModule);
                        }
                    }
                }
            }
            YMLog.debug(TAG, "onProgressChanged 100...");
        }
    }

}
