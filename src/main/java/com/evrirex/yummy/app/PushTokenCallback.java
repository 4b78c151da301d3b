/*
 * Callback that registers a device from a uid and a push token.
 */
package com.evrirex.yummy.app;

public interface PushTokenCallback {
    void registerDevice(String uid,String token);
}
