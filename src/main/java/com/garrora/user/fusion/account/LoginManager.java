/*
 * Implements AccountApi's SMS login and SMS-code requests. Each request path first requires
 * TalAccSdk to be initialized and reports error 13200 otherwise. It then runs an SmsValidator
 * check that also receives the callback, builds RequestParams and sends an async request through
 * FusionHttpClient wrapped in a TypedCallback. Login responses go through LoginResultCallback
 * before they reach the caller.
 */
package com.garrora.user.fusion.account;

import android.app.Activity;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.config.ApiUrls;
import com.garrora.user.fusion.http.ApiCallback;
import com.garrora.user.fusion.http.FusionHttpClient;
import com.garrora.user.fusion.http.RequestParams;
import com.garrora.user.fusion.http.TypedCallback;

public class LoginManager implements AccountApi
{
    /**
     * One validator instance is shared by all three request paths.
     */
    private SmsValidator validator = new SmsValidator();


    LoginManager()
    {
    }


    /*
     * 用户接口
     */
    @Override
    public void loginByCode(final Activity activity, TalAccReq.LoginByCodeReq req, final int dialogType,
                            final int scene, final ApiCallback<TalAccResp.TokenResp> callback)
    {
        // Reports 13200 through the callback and returns without sending any request.
        if (!TalAccSdk.getInstance().isInitialized())
        {
            callback.onError(new TalAccErrorMsg(13200, "please init first", true));
            return;
        }

        // The validator is handed the callback. When it returns false, this method returns without
        // calling the callback again.
        if (!validator.validateLoginReq(req, callback))
        {
            return;
        }

        final String phone = req.phone;
        final String code = req.code;
        final String phoneCode = req.phoneCode;

        // Wraps the caller's callback so that responses with dispatch_type 3, 5 or 7 can open a
        // dialog first, as long as the activity is not finishing.
        LoginResultCallback loginResultCallback = new LoginResultCallback(this, activity, dialogType, scene, callback);
        TypedCallback<TalAccResp.TokenResp> typedCallback = new TypedCallback<>(loginResultCallback, 1);
        typedCallback.setType(TalAccResp.TokenResp.class);

        RequestParams params = new RequestParams();
        params.putParam("phone", phone);
        params.putParam("sms_code", code);
        params.putParam("phone_code", phoneCode);

        FusionHttpClient.getInstance().requestAsync(ApiUrls.getSmsLoginUrl(), params, typedCallback);
    }


    @Override
    public void sendSmsCode(TalAccReq.SendSmsCodeReq req, ApiCallback<TalAccResp.StringResp> callback)
    {
        // A use of "0" takes the verify-only path: the SMS send URL with verify_type "2". Any
        // other value, including null, goes to the security SMS URL with use forwarded.
        if ("0".equals(req.use))
        {
            sendSmsCodeForVerify(req, callback);
        } else
        {
            sendSmsCodeForUse(req, callback);
        }
    }


    /**
     * use: 0 仅是验证用 其他 可用用途
     **/
    private void sendSmsCodeForUse(TalAccReq.SendSmsCodeReq req, ApiCallback<TalAccResp.StringResp> callback)
    {
        if (!TalAccSdk.getInstance().isInitialized())
        {
            callback.onError(new TalAccErrorMsg(13200, "please init first", true));
            return;
        }
        // Uses checkSendSmsReq, which is a different validator method from the one on the verify
        // path.
        boolean check = validator.checkSendSmsReq(req, callback);
        if (!check)
        {
            return;
        }

        TypedCallback<TalAccResp.StringResp> typedCallback = new TypedCallback<>(callback);
        typedCallback.setType(TalAccResp.StringResp.class);

        RequestParams params = new RequestParams();
        params.putParam("phone", req.phone);
        params.putParam("use", req.use + "");
        params.putParam("phone_code", req.phone_code);
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getSecuritySmsUrl(), params, typedCallback);
    }


    private void sendSmsCodeForVerify(TalAccReq.SendSmsCodeReq req, ApiCallback<TalAccResp.StringResp> callback)
    {

        if (!TalAccSdk.getInstance().isInitialized())
        {
            callback.onError(new TalAccErrorMsg(13200, "please init first", true));
            return;
        }
        if (!validator.validateSendSmsReq(req, callback))
        {
            return;
        }

        TypedCallback<TalAccResp.StringResp> typedCallback = new TypedCallback<>(callback);
        typedCallback.setType(TalAccResp.StringResp.class);

        RequestParams params = new RequestParams();
        params.putParam("phone", req.phone);
        params.putParam("phone_code", req.phone_code);
        // On the verify path verify_type is fixed at "2" and no use parameter is sent.
        params.putParam("verify_type", "2");
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getSmsSendUrl(), params, typedCallback);
    }

}
