/*
 * Turns an Alipay result map into listener calls. Status "9000" reports success, "6001" reports
 * failure code 3, "8000" failure code 2, and any other status failure code 4.
 */
package com.evrirex.yummy.app.paytype.api.impl.alipay;

import android.text.TextUtils;
import android.util.Log;

import com.evrirex.yummy.app.paytype.PayAgent$PayType;
import com.evrirex.yummy.app.paytype.api.PayResultListener;

import io.reactivex.functions.Consumer;

import java.util.Map;

class AlipayResultHandler implements Consumer<Map<String, String>> {

    final AlipayPayManager manager;
    final PayResultListener resultListener;

    AlipayResultHandler(AlipayPayManager manager, PayResultListener resultListener) {
        this.manager = manager;
        this.resultListener = resultListener;
    }

    @Override
    public void accept(Map<String, String> resultMap) throws Exception {
        // The status is compared as a string, so a missing status makes every TextUtils.equals
        // check false and ends in the generic failure, code 4.
        AlipayResult alipayResult = new AlipayResult(resultMap);
        String resultStatus = alipayResult.getResultStatus();
        Log.d("alipay",alipayResult.toString());
        //判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // The listener is called without a null check, so callers of pay must pass a non-null
            // listener.
            resultListener.onPaySuccess(PayAgent$PayType.ALIPAY);
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "6001")) {
                // Example: status "6001" yields onPayFailure(ALIPAY, 3, cancel message); the codes
                // 2 to 4 here sit beside WeChat's code 5 for a missing app.
                resultListener.onPayFailure(PayAgent$PayType.ALIPAY,3,"取消支付");
            }else if(TextUtils.equals(resultStatus, "8000")){
                resultListener.onPayFailure(PayAgent$PayType.ALIPAY,2,"等待确认中");
            } else{
                resultListener.onPayFailure(PayAgent$PayType.ALIPAY,4,"支付失败");
            }
        }
    }
}
