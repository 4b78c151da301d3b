/*
 * Adapts the account API's token callback to LoginCallbacks.ResultCallback. On success it forwards
 * the token response with showTip false, and on failure it passes the error message on unchanged.
 */
package com.evrirex.yummy.app.common.udc;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

final class LoginTokenCallback extends ApiCallback<TalAccResp.TokenResp> {
    final LoginCallbacks.ResultCallback callback;

    LoginTokenCallback(LoginCallbacks.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(TalAccResp.TokenResp tokenResp) {
        callback.onSuccess(tokenResp, false);
    }

    @Override
    public void onFailure(TalAccErrorMsg talAccErrorMsg) {
        callback.onFailure(talAccErrorMsg);
    }
}
