/*
 * Sends a payment outcome back to the page. The pending JavaScript callback gets "0" on success,
 * or the error code as text on failure. The page is then told the app is in the foreground, a
 * toast is shown, and the result is reported to statistics with the activity's lessonType.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.paytype.PayAgent$PayType;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ToastUtil;

class PayResultListener implements com.evrirex.yummy.app.paytype.api.PayResultListener {

    final PayClickTask task;

    PayResultListener(PayClickTask task) {
        this.task = task;
    }

    @Override
    public void onPaySuccess(PayAgent$PayType type) {
        ToastUtil.showToast("支付成功");
        // A failing callback is only printed, so the foreground call and the report still run.
        try {
            task.jsCallback.complete("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.holder.activity.webView.callHandler("appEnterForeground", new Object[0]);
        StatisticsUtil.reportPay(true, task.holder.activity.lessonType, "", "");
    }

    @Override
    public void onPayFailure(PayAgent$PayType type, int errCode, String msg) {
        task.jsCallback.complete(String.valueOf(errCode));
        task.holder.activity.webView.callHandler("appEnterForeground", new Object[0]);
        // Code 5 gets a fixed toast text; any other code shows the SDK's message.
        if (errCode == 5) {
            ToastUtil.showToast("没有安装微信");
        } else {
            ToastUtil.showToast(msg);
        }
        StatisticsUtil.reportPay(false, task.holder.activity.lessonType, "", msg);
    }
}
