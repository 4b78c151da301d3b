// Stand-in for the one-click phone login SDK: receives login-token results. The methods have
// defaults because the app's implementations declare none.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    default void onTokenSuccess(String result) {
    }

    default void onTokenFailed(String result) {
    }
}
