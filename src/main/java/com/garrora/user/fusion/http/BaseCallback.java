package com.garrora.user.fusion.http;

import com.garrora.user.fusion.util.Logger2;

/**
 * Untyped result of a FusionHttpClient request, called on the main thread. onSuccess gets the
 * reply's data as a fastjson value (its toString is the JSON text), or null when the reply has none.
 */
public abstract class BaseCallback {

    public abstract void onSuccess(Object response);

    public void onError(int code, String msg) {
        Logger2.getLogger("TalFusion").info("request error " + code + ": " + msg);
    }

    /**
     * businessError tells a server answer from a transport failure; only TypedCallback uses it.
     */
    void onError(int code, String msg, boolean businessError) {
        onError(code, msg);
    }
}
