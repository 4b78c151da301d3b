// Stand-in for the one-click phone login SDK: the environment is never available (there is no SIM
// or carrier gateway here), and preparing the login page fails shortly after on the main thread.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {

    static final String UNAVAILABLE = "one-click login is unavailable: no carrier gateway";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener tokenResultListener;

    private PhoneNumberAuthHelper() {
    }

    /** One helper per process; a later call replaces the token listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new PreLoginFailure(listener));
        }
    }

    static final class PreLoginFailure implements Runnable {
        final PreLoginResultListener listener;

        PreLoginFailure(PreLoginResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onTokenFailed("", UNAVAILABLE);
        }
    }
}
