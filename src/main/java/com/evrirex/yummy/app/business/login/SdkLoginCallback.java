/*
 * Receives the result of an SMS-code login made through the account SDK. On success it hands the
 * token response and the original request to the presenter. On failure it logs the error, reports
 * a failed login with its duration, shows the error on the view and dismisses the progress
 * indicator.
 */
package com.evrirex.yummy.app.business.login;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.evrirex.yummy.app.common.udc.LoginCallbacks;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

class SdkLoginCallback implements LoginCallbacks.ResultCallback<TalAccResp.TokenResp, TalAccErrorMsg> {
    final LoginPresenter presenter;
    final TalAccReq.LoginByCodeReq request;

    /**
     * The request is kept so the success path can pass it on with the token.
     */
    SdkLoginCallback(LoginPresenter loginPresenter, TalAccReq.LoginByCodeReq loginByCodeReq) {
        presenter = loginPresenter;
        request = loginByCodeReq;
    }

    @Override
    public void onSuccess(TalAccResp.TokenResp result, boolean z) {
        presenter.handleTokenResponse(result, z, request);
    }

    @Override
    public void onFailure(TalAccErrorMsg error) {
        YMLog.error(
                "LoginPresenter",
                null,
                "sdk验证码登录失败 错误码:{}，错误信息 msg:{} ",
                error.getCode(),
                error.getMsg());
        // Only code 11003 gets a replacement message. The swap happens after logging, so the log
        // keeps the SDK's text while the view shows the new one.
        if (error.getCode() == 11003) {
            error.setMsg("请输入有效的手机号");
        }
        long endLoginTime = System.currentTimeMillis();
        System.currentTimeMillis();
        // The duration is measured from presenter.requestStartTime, so that time must be set when
        // the request starts; a start of 1500 and an end of 3200 report 1700 ms.
        StatisticsUtil.reportLogin(
                false, endLoginTime - presenter.requestStartTime, "", "sdk验证码登录失败 错误码 ："
                        + error.getCode());
        presenter.showLoginError(((LoginView) presenter.getView()), error.getCode(),
                error.getMsg());
        presenter.dismissProgress();
    }
}
