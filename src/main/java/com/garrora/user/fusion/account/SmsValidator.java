/*
 * Checks SMS-send and code-login requests before they are sent. At the first failure it returns
 * false and, if a callback is given, reports a TalAccErrorMsg through it. An empty country code is
 * replaced in the request itself with "86" before the phone is checked.
 */
package com.garrora.user.fusion.account;

import android.text.TextUtils;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.http.ApiCallback;

public class SmsValidator {
    private String getString2(int resId) {
        return TalAccSdk.getInstance().getApplication().getString(resId);
    }

    /**
     * Null requests fail with 13202. The phone is checked only when use is "4" or "7"; any other
     * use passes without a phone check.
     */
    public boolean checkSendSmsReq(TalAccReq.SendSmsCodeReq req, ApiCallback callback) {
        if (req == null) {
            if (callback != null) {
                callback.onError(new TalAccErrorMsg(13202, getString2(R.string.tal_param_error_wrong_null_param), true));
            }
            return false;
        } else {
            if (TextUtils.isEmpty(req.phone_code)) {
                req.phone_code = "86";
            }
            return (!"4".equals(req.use) && !"7".equals(req.use)) || validatePhone(req.phone_code, req.phone, callback);
        }
    }

    /**
     * Same as checkSendSmsReq, except that the phone is checked whatever use is set.
     */
    public boolean validateSendSmsReq(TalAccReq.SendSmsCodeReq req, ApiCallback callback) {
        if (req == null) {
            if (callback != null) {
                callback.onError(new TalAccErrorMsg(13202, getString2(R.string.tal_param_error_wrong_null_param), true));
            }
            return false;
        } else {
            if (TextUtils.isEmpty(req.phone_code)) {
                req.phone_code = "86";
            }
            if (!validatePhone(req.phone_code, req.phone, callback)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Checks in order: a null request (13202), then the phone, then the code, stopping at the
     * first failure.
     */
    public boolean validateLoginReq(TalAccReq.LoginByCodeReq req, ApiCallback callback) {
        if (req == null) {
            if (callback != null) {
                callback.onError(new TalAccErrorMsg(13202, getString2(R.string.tal_param_error_wrong_null_param), true));
            }
            return false;
        }
        if (TextUtils.isEmpty(req.phoneCode)) {
            req.phoneCode = "86";
        }
        if (!validatePhone(req.phoneCode, req.phone, callback)) {
            return false;
        }
        if (!validateCode(req.code, callback)) {
            return false;
        }
        return true;
    }

    /**
     * An empty phone fails with 11002. Codes matching an optional plus, an optional zero and then
     * 86 ("86", "+86", "086", "+086") need 11 digits starting with 1 followed by 3 to 9, so
     * "13800000000" passes and "12800000000" fails. A null phoneCode takes that same branch. Other
     * codes need only six or more digits.
     */
    private boolean validatePhone(String phoneCode, String phone, ApiCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            if (callback != null) {
                callback.onError(new TalAccErrorMsg(11002, getString2(R.string.tal_param_error_empty_phone), true));
            }
            return false;
        } else if (phoneCode != null && !phoneCode.matches("\\+{0,1}0{0,1}86")) { // phoneCode != 86
            if (!phone.matches("^\\d{6,}$")) {
                if (callback != null) {
                    callback.onError(new TalAccErrorMsg(11003, getString2(R.string.tal_param_error_wrong_phone), true));
                }
                return false;
            }
        }
        else{ // phoneCode == 86
            if (!phone.matches("^(?=1[3456789].*)\\d{11}$")) {
                if (callback != null) {
                    callback.onError(new TalAccErrorMsg(11003, getString2(R.string.tal_param_error_wrong_phone), true));
                }
                return false;
            }
        }
        return true;
    }

    private boolean validateCode(String code, ApiCallback callback) {
        // The code must be exactly six digits, such as "123456"; matches is called on it directly,
        // so a null code throws NullPointerException.
        if (!code.matches("^\\d{6}$")) {
            if (callback != null) {
                callback.onError(new TalAccErrorMsg(11007, getString2(R.string.tal_param_error_wrong_verify_code), true));
            }
            return false;
        }
        return true;
    }
}
