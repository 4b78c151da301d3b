/*
 * Carries one request outcome to the main thread. FusionHttpClient posts it with either data or an
 * error code and message, and run calls the matching callback method.
 */
package com.garrora.user.fusion.http;

/**
 * Runs a request's outcome on the main thread.
 */
class DeliverTask implements Runnable {
    final BaseCallback callback;
    final Object data;
    final int code;
    final String msg;
    final boolean businessError;
    final boolean success;

    DeliverTask(BaseCallback callback, Object data, int code, String msg, boolean businessError, boolean success) {
        this.callback = callback;
        this.data = data;
        this.code = code;
        this.msg = msg;
        this.businessError = businessError;
        this.success = success;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(data);
        } else {
            // The three-argument onError keeps businessError, which TypedCallback passes on in
            // TalAccErrorMsg.
            callback.onError(code, msg, businessError);
        }
    }
}
