/*
 * Holds the inputs of one login-page prefetch attempt for the phone-auth SDK's pre-login listener.
 * PhoneAuthPrefetcher.prefetch passes the shared report map, the remaining attempt count as
 * retryCount, the context, the page timeout as index, and the retry delay and total count.
 */
package com.garrora.user.fusion.account;

import android.content.Context;

import java.util.Map;

class AccelerateCallback implements com.mobile.auth.gatewayauth.PreLoginResultListener {
    final Map params;
    final int retryCount;
    final int index;
    final PhoneAuthPrefetcher prefetcher;
    final Context context;
    final int delay, max;

    AccelerateCallback(PhoneAuthPrefetcher prefetcher, Map params, int retryCount, Context context, int index, int delay, int max) {
        this.prefetcher = prefetcher;
        this.params = params;
        this.retryCount = retryCount;
        this.context = context;
        this.index = index;
        this.delay = delay;
        this.max = max;
    }
}
