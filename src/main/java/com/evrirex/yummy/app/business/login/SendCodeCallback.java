/*
 * Receives the result of LoginSdk.sendSmsCode for the presenter. Both outcomes close the progress
 * dialog; on success the also_send_code string is also shown as a toast, and on failure the
 * message is only logged.
 */
package com.evrirex.yummy.app.business.login;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.udc.LoginCallbacks;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.ToastUtil;

class SendCodeCallback implements LoginCallbacks.ResultCallback<TalAccResp.StringResp, TalAccErrorMsg> {
    final LoginPresenter presenter;

    SendCodeCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TalAccResp.StringResp stringResp, boolean diskCache) {
        YMLog.info("LoginPresenter", "获取验证码成功");
        presenter.dismissProgress();
        ToastUtil.showToast(YMApplication.getInstance().getString(R.string.also_send_code));
    }

    /**
     * The countdown started in sendSmsCode keeps running after a failure.
     */
    @Override
    public void onFailure(TalAccErrorMsg errorMsg) {
        YMLog.warn("LoginPresenter", "获取验证码失败，详细信息:{}", errorMsg.getMsg());
        presenter.dismissProgress();
    }
}
