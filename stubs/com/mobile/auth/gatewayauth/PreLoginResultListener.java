// Stand-in for the one-click phone login SDK: receives the result of preparing the login page. The
// methods have defaults because the app's implementations declare none.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {

    default void onTokenSuccess(String vendor) {
    }

    default void onTokenFailed(String vendor, String result) {
    }
}
