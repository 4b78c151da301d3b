package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.paytype.PayAgent$PayType;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ToastUtil;

/**
 * Alipay result of a web page payment: reports it to the page, shows a toast and records
 * statistics, like PayResultListener does for WeChat. A failure is also logged through
 * PayFailureLogTask.
 */
class AlipayResultListener implements com.evrirex.yummy.app.paytype.api.PayResultListener {

    final PayClickTask task;

    AlipayResultListener(PayClickTask task) {
        this.task = task;
    }

    @Override
    public void onPaySuccess(PayAgent$PayType type) {
        ToastUtil.showToast("支付成功");
        try {
            // Success always sends "0", as on the WeChat path.
            task.jsCallback.complete("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.holder.activity.webView.callHandler("appEnterForeground", new Object[0]);
        StatisticsUtil.reportPay(true, task.holder.activity.lessonType, "", "");
    }

    @Override
    public void onPayFailure(PayAgent$PayType type, int errCode, String msg) {
        task.holder.activity.runOnUiThread(new PayFailureLogTask(this, msg));
        // Failure sends the error code as text; code 2 (waiting for confirmation) included.
        task.jsCallback.complete(String.valueOf(errCode));
        task.holder.activity.webView.callHandler("appEnterForeground", new Object[0]);
        ToastUtil.showToast(msg);
        StatisticsUtil.reportPay(false, task.holder.activity.lessonType, "", msg);
    }
}
