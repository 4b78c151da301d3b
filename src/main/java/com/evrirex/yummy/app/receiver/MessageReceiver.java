/*
 * Receives callbacks from the XG push SDK and only logs them at debug level through YMLog. These
 * cover account, tag, register and unregister results with their error codes, plus pass-through
 * text messages. Callbacks for a notification being clicked or shown are left empty, so nothing
 * here reacts to them.
 */
package com.evrirex.yummy.app.receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.evrirex.yummy.app.log.YMLog;

/**
 * 信鸽透传接收
 */
public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Shared tag for every log line, so all push results can be filtered together.
     */
    private static final String TAG = "XG-MessageReceiver";

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {
        // The int is logged as the error code and the string as the operation name.
        YMLog.debug(TAG, "onDeleteAccountResult errorCode:" + i + ",operateName:" + s);
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        YMLog.debug(TAG, "onDeleteTagResult errorCode:" + i + ",operateName:" + s);
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        // String concatenation uses the result's toString; a null result prints as "null" instead
        // of throwing.
        YMLog.debug(TAG, "onRegisterResult errorCode:" + i + ",message:" + xgPushRegisterResult);
    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {
        YMLog.debug(TAG, "onSetAccountResult errorCode:" + i + ",operateName:" + s);
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        YMLog.debug(TAG, "onSetTagResult errorCode:" + i + ",operateName:" + s);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Only logs the message; its content is not parsed or forwarded anywhere.
        YMLog.debug(TAG, "onTextMessage message:" + xgPushTextMessage);
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        YMLog.debug(TAG, "onUnregisterResult errorCode:" + i);
    }
}
