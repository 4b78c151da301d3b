/*
 * Map step of the Alipay pipeline: it turns the order string into the SDK's result map by calling
 * PayTask.payV2 with the given activity.
 */
package com.evrirex.yummy.app.paytype.api.impl.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import io.reactivex.functions.Function;

import java.util.Map;

class AlipayPayTask implements Function<String, Map<String, String>> {

    final AlipayPayManager manager;
    final Activity activity;

    AlipayPayTask(AlipayPayManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public Map<String, String> apply(String orderInfo) throws Exception {
        PayTask payTask = new PayTask(activity);
        boolean isShowLog = true;
        Map<String, String> result = payTask.payV2(orderInfo, isShowLog);
        return result;
    }
}
