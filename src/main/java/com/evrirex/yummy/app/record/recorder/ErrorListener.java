package com.evrirex.yummy.app.record.recorder;

/**
 * Callback that gets an error message together with an integer error code.
 */
public interface ErrorListener {

    void onError(String errorMsg, int errorCode);

}
