/*
 * Callback pair for a payment outcome, each tagged with its channel; failures also carry a numeric
 * code and message.
 */
package com.evrirex.yummy.app.paytype.api;

import com.evrirex.yummy.app.paytype.PayAgent$PayType;

public interface PayResultListener {
    void onPaySuccess(PayAgent$PayType payType);
    void onPayFailure(PayAgent$PayType payType, int errCode, String extraMsg);
}
