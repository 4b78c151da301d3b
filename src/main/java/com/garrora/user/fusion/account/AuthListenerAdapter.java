/*
 * Token result listener bound to one PhoneAuthPrefetcher, which creates it when it first builds
 * its auth helper.
 */
package com.garrora.user.fusion.account;

class AuthListenerAdapter implements com.mobile.auth.gatewayauth.TokenResultListener {
    final PhoneAuthPrefetcher prefetcher;

    AuthListenerAdapter(PhoneAuthPrefetcher prefetcher) {
        this.prefetcher = prefetcher;
    }
}
