/*
 * Handles the server reply to the code login. A "200" code with a non-empty token is checked
 * through AccountProvider, and the flow then either opens profile registration or finishes login.
 * Any other reply, or a network failure, is logged and reported to StatisticsUtil with the time
 * elapsed since the presenter's requestStartTime. The progress dialog is closed first on every
 * path.
 */
package com.evrirex.yummy.app.business.login;

import android.text.TextUtils;

import com.garrora.user.fusion.account.AccountProvider;
import com.evrirex.yummy.app.PushTokenManager;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseResponse;
import com.evrirex.yummy.app.data.network.model.LoginBean;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

class LoginResponseCallback extends BaseObserver<BaseResponse<LoginBean>> {
    final LoginPresenter presenter;
    /**
     * The phone from the login request, saved to UserSession only after the token is accepted.
     */
    final String phone;

    LoginResponseCallback(LoginPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseResponse<LoginBean> loginBeanBaseResponse) {
        YMLog.debug("LoginPresenter", "loginServer success!!!,loginBeanBaseRespMsg.getStatusCode:{}", loginBeanBaseResponse.code);
        presenter.dismissProgress();
        LoginBean dataBean = loginBeanBaseResponse.data;
        if ("200".equals(loginBeanBaseResponse.code) && dataBean != null && !TextUtils.isEmpty(dataBean.getTal_token())) {
            String token = dataBean.getTal_token();
            boolean talTokenFlag = AccountProvider.getConfig().isValidToken(token);
            YMLog.debug("LoginPresenter", "tal udc sdk 初始化token,callback flag value:{},TalAccApiFactory.getTalAccSession().getLoginStatus()={}", talTokenFlag, AccountProvider.getConfig().getSource());
            // The token is accepted only if isValidToken returns true and the login status reads 1
            // afterwards. Otherwise the login is shown as an error and reported as failed.
            if (!talTokenFlag || AccountProvider.getConfig().getSource() != 1) {
                long endTime = System.currentTimeMillis();
                YMLog.info("LoginPresenter", "tal sdk 设置token 失败");
                // If this view is null, showLoginError skips the message, and the failure is still
                // reported.
                LoginView loginView = presenter.getView();
                presenter.showLoginError(loginView, 0, "登录异常，请重新获取验证码登录_sdk");
                StatisticsUtil.reportLogin(false, endTime - presenter.requestStartTime, dataBean.getUser_id(), "tal sdk 设置token 失败");
            } else {
                StatisticsUtil.reportLogin(true, System.currentTimeMillis() - presenter.requestStartTime, dataBean.getUser_id(), "");
                if (!TextUtils.isEmpty(phone)) {
                    UserSession.setPhone(phone);
                }
                //如果性别，生日，姓名等字段为空代表未创建角色
                if (presenter.needsProfileCompletion(dataBean)) {
                    LoginView loginView = presenter.getView();
                    if (loginView != null) {
                        loginView.openRegisterActivity(dataBean.getUser_id(), UserSession.getCustomHeadersJson());
                    }
                } else {
                    // Only a complete profile registers the device for push and stores the user id
                    // and English name in UserSession before loginSuccess.
                    new PushTokenManager().registerDevice(UserSession.getCustomHeadersJson(), null);
                    UserSession.setEngLid(dataBean.getUser_id());
                    UserSession.setEngName(dataBean.getEn_name());
                    //用于数据统计用户注册
                    StatisticsUtil.registerLoginUser(dataBean.getUser_id());
                    LoginView loginView = presenter.getView();
                    if (loginView != null) {
                        loginView.loginSuccess();
                    }
                }
            }
        } else {
            // Covers a code other than "200", a null data body or an empty token. The user id is
            // reported as empty when the data is null.
            long endTime = System.currentTimeMillis();
            YMLog.info("LoginPresenter", "后台获取 token 失败");
            LoginView loginView = presenter.getView();
            presenter.showLoginError(loginView, 0, "登录异常，请重新获取验证码登录_login_server");
            StatisticsUtil.reportLogin(false, endTime - presenter.requestStartTime, (dataBean != null) ? dataBean.getUser_id() : "", "tal sdk 设置token 失败");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A network or parse error is only logged and reported as a failed login, with the
        // throwable text and an empty user id.
        YMLog.debug("LoginPresenter", "loginServer success!!!,throwable:{}", t.getCause());
        long endTime = System.currentTimeMillis();
        presenter.dismissProgress();
        YMLog.error("LoginPresenter", t, "");
        StatisticsUtil.reportLogin(false, endTime - presenter.requestStartTime, "", t.toString());
    }
}
