/*
 * Declares the two account calls: login with an SMS code, and sending an SMS code. Each call
 * reports its outcome through the given ApiCallback, typed to its response.
 */
package com.garrora.user.fusion.account;

import android.app.Activity;

import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

public interface AccountApi{

    void loginByCode(Activity act, TalAccReq.LoginByCodeReq req, int source, int level, final ApiCallback<TalAccResp.TokenResp> callback);

    void sendSmsCode(TalAccReq.SendSmsCodeReq req, final ApiCallback<TalAccResp.StringResp> callback);
}
