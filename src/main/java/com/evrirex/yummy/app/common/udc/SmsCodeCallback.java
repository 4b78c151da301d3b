/*
 * Adapts the SMS-code API callback to LoginCallbacks.ResultCallback. On success it logs the
 * response's result string and forwards the response with showTip false, and it passes failures on
 * unchanged.
 */
package com.evrirex.yummy.app.common.udc;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;
import com.evrirex.yummy.app.log.YMLog;

final class SmsCodeCallback extends ApiCallback<TalAccResp.StringResp> {
    final LoginCallbacks.ResultCallback callback;

    SmsCodeCallback(LoginCallbacks.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(TalAccResp.StringResp stringResp) {
        // Logging comes before forwarding, so the result text is recorded even if the caller's
        // callback throws.
        YMLog.info("SMS", stringResp.result);
        callback.onSuccess(stringResp, false);
    }

    @Override
    public void onFailure(TalAccErrorMsg talAccErrorMsg) {
        callback.onFailure(talAccErrorMsg);
    }
}
