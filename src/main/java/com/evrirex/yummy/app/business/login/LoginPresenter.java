/*
 * Drives the phone and SMS code login screen. setPhone and setCode store the input and toggle the
 * get-code and next buttons, sendSmsCode asks LoginSdk for a code, and login merges the code, gets
 * a token from LoginSdk, then exchanges that token with the server. Results return through
 * SendCodeCallback, SdkLoginCallback and LoginResponseCallback, which call this presenter's
 * package-level methods and read requestStartTime to time the attempt. logout starts a server
 * request without waiting for it and clears local state at once.
 */
package com.evrirex.yummy.app.business.login;

import android.app.Activity;
import android.text.TextUtils;

import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.udc.LoginSdk;
import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.cache.CacheConfig;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.LoginBean;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.network.api.UrlBuilder;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter
        extends BasePresenter<LoginView>
        implements LoginContract {

    private String phone;
    private String code;
    /**
     * Set when login starts; LoginResponseCallback subtracts it from the finish time to report how
     * long the attempt took.
     */
    long requestStartTime = 0;


    @Override
    public void logout() {
        String fullLogoutUrl = UrlBuilder.INSTANCE.fullUrl("ucenter/api/v1/account/logout");
        // The subscription has no consumer, so the reply is dropped, and logoutLocal runs straight
        // after without waiting for the server.
        RetrofitClient
                .getInstance()
                .getApiService()
                .fetchUrlString(fullLogoutUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        logoutLocal();
    }

    private void logoutLocal() {
        UdcHelper.getInstance().logout();
        resetState();
    }

    private void resetState() {
        clearUserSession();
    }

    /**
     * Second login step: sends the token to the code_login endpoint, and LoginResponseCallback
     * handles the reply on the main thread, keeping the phone so it can be saved.
     */
    private void requestCodeLogin(String token, final String phone) {
        final String fullCodeLoginUrl = UrlBuilder.INSTANCE.fullUrl("ucenter/api/v1/account/code_login");
        RetrofitClient
                .getInstance()
                .getApiService()
                .login(fullCodeLoginUrl, token, "test")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResponseCallback(this, phone));
    }

    @Override
    public void setCode(String code) {
        this.code = code;
        updateButtonStates();
    }

    @Override
    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Spaces are stripped, e.g. "138 0013 8000" becomes "13800138000" (11 chars). Null or
            // empty input is stored as given.
            this.phone = phone.replaceAll(" ", "");
        } else {
            this.phone = phone;
        }
        updateButtonStates();
    }

    @Override
    public void login(Activity activity) {
        LoginView loginView = getView();
        if (loginView != null) {
            loginView.showProgressDialog();
        }
        requestStartTime = System.currentTimeMillis();

        // 验证码以空格分隔，合并前两段
        String c = code;
        // Example: "123 456" splits into ["123", "456"] and becomes "123456". A code with no space
        // gives one part, so the dialog is dismissed and nothing is sent. Any parts after the
        // second are dropped.
        String[] strings = c.split(" ");
        if (strings.length == 1) {
            dismissProgress();
            return;
        }

        String newCode = strings[0] + strings[1];
        loginWithCode(activity, this.phone, newCode);
    }

    @Override
    public void sendSmsCode(Activity activity) {
        LoginView loginView = getView();
        if (loginView != null) {
            loginView.showCountdown();
            loginView.showProgressDialog();
        }
        // The request sends use as "0" and takes its region from CacheConfig.regionCode. The
        // countdown is shown before the request, so it runs even if sending fails.
        TalAccReq.SendSmsCodeReq req = new TalAccReq.SendSmsCodeReq();
        req.phone = phone;
        req.phone_code = CacheConfig.regionCode;
        req.use = "0";
        LoginSdk.sendSmsCode(req, new SendCodeCallback(this));
    }

    /**
     * Builds the request from the cached region code and passes it, with this presenter, to
     * SdkLoginCallback.
     */
    private void loginWithCode(final Activity activity, String phone, String code) {
        final TalAccReq.LoginByCodeReq loginByCodeReq = new TalAccReq.LoginByCodeReq(CacheConfig.regionCode, phone, code);
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity activity2 = activityWeakReference.get();
        if (activity2 != null) {
            LoginSdk.loginByCode(activity2, loginByCodeReq, new SdkLoginCallback(this, loginByCodeReq));
        }
    }

    /**
     * A response with a non-empty code moves on to requestCodeLogin, using the phone from the
     * original request. A null response or an empty code ends the attempt by closing the progress
     * dialog, and no error is shown.
     */
    void handleTokenResponse(TalAccResp.TokenResp tokenResp, boolean isDiskCache, TalAccReq.LoginByCodeReq talAccReq) {
        if (tokenResp != null && !TextUtils.isEmpty(tokenResp.code)) {
            YMLog.debug("LoginPresenter", "tal udc sdk 登录的成功 code:{},isDiskCache:{}", tokenResp.code, isDiskCache);
            requestCodeLogin(tokenResp.code, talAccReq.phone);
        } else {
            dismissProgress();
            YMLog.debug("LoginPresenter", "tal udc sdk 登录的成功,返回数据类型 TalAccResp.TokenResp,dataBean is null");
        }
    }

    final void dismissProgress() {
        LoginView loginView = getView();
        if (loginView != null) {
            loginView.dismissProgressDialog();
        }
    }

    /**
     * The get-code button needs a phone of at least 11 characters. The next button also needs a
     * code of at least 6 characters, with spaces counted, so phone "13800138000" with code "123
     * 45" enables it.
     */
    private void updateButtonStates() {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            LoginView loginView = getView();
            if (loginView != null) {
                loginView.updateGetCodeButtonStatus(false);
            }
        } else {
            LoginView loginView = getView();
            if (loginView != null) {
                loginView.updateGetCodeButtonStatus(true);
            }
        }
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11
                && !TextUtils.isEmpty(code) && code.length() >= 6) {
            LoginView loginView = getView();
            if (loginView != null) {
                loginView.updateNextButtonStatus(true);
            }
        } else {
            LoginView loginView = getView();
            if (loginView != null) {
                loginView.updateNextButtonStatus(false);
            }
        }
    }

    /**
     * 当错误发生的时候, 提示错误信息.
     *
     * @param errorCode       错误码
     * @param errorMsg        错误信息
     */
    void showLoginError(LoginView loginView, int errorCode, String errorMsg) {
        if (loginView != null) {
            loginView.showError(errorCode, errorMsg);
        }
    }

    /**
     * Returns true when the profile is incomplete: gender is neither "1" nor "2", or the birthday,
     * real name or English name is empty. dataBean must not be null.
     */
    boolean needsProfileCompletion(LoginBean dataBean) {
        return (!"1".equals(dataBean.getGender()) && !"2".equals(dataBean.getGender()))
                || TextUtils.isEmpty(dataBean.getBirthday())
                || TextUtils.isEmpty(dataBean.getRealname())
                || TextUtils.isEmpty(dataBean.getEn_name());
    }
}
