/*
 * Sets up the account SDK and forwards login-by-code and SMS-code requests to its account API.
 * Each request wraps the caller's ResultCallback in an adapter that passes the API's success or
 * failure back to it.
 */
package com.evrirex.yummy.app.common.udc;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;

import com.garrora.user.fusion.account.AccountProvider;
import com.garrora.user.fusion.account.TalAccSdk;
import com.garrora.user.fusion.config.TalAccSdkConfig;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

public class LoginSdk extends LoginCallbacks {
    private static final String TAG = "e";

    public static void initSdk(Application app, BroadcastReceiver receiver) {
        TalAccSdkConfig sdkConfig = new TalAccSdkConfig();
        // The online flag from app preferences picks the app id, and when it is false it also
        // turns on SDK debug mode and logging.
        boolean IS_ONLINE = AppPreferences.getInstance().isOnline();
        YMLog.warn(TAG, "init Tal Acc SDk ,is IS_ONLINE:{} ", IS_ONLINE);
        sdkConfig.setDebug(!IS_ONLINE);
        sdkConfig.setLog(!IS_ONLINE);

        TalAccSdk.getInstance().init(IS_ONLINE ? "ONLINE_APP_ID" : "TEST_APP_ID", app, sdkConfig);
        // Registers the logout receiver on the same singleton that was just initialised.
        TalAccSdk.getInstance().registerLogoutReceiver(receiver);
    }


    public static void loginByCode(Activity context, TalAccReq.LoginByCodeReq loginByCodeReq, ResultCallback<TalAccResp.TokenResp, TalAccErrorMsg> callback) {
        // The two zero arguments are passed through as given. The token result comes back through
        // LoginTokenCallback, which reports success with showTip false.
        AccountProvider.getAccountApi().loginByCode(context, loginByCodeReq, 0, 0, new LoginTokenCallback(callback));
    }

    public static void sendSmsCode(TalAccReq.SendSmsCodeReq req, ResultCallback<TalAccResp.StringResp, TalAccErrorMsg> callback) {
        AccountProvider.getAccountApi().sendSmsCode(req, new SmsCodeCallback(callback));
    }
}
