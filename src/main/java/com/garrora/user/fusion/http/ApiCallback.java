package com.garrora.user.fusion.http;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.util.Logger2;

/**
 * Typed result of an account request, always called on the main thread. The SDK reports errors
 * through onError; the app's callbacks override onFailure, which onError hands the error to.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T result);

    public void onError(TalAccErrorMsg error) {
        onFailure(error);
    }

    public void onFailure(TalAccErrorMsg error) {
        Logger2.getLogger("TalFusion").info("request failed: " + error);
    }
}
