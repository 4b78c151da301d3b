/*
 * Handles the result of XG push registration started by PushTokenManager for one uid: failure is
 * only logged, success forwards the returned token to uploadPushToken.
 */
package com.evrirex.yummy.app;

import com.tencent.android.tpush.XGIOperateCallback;
import com.evrirex.yummy.app.log.YMLog;

class XgRegisterCallback implements XGIOperateCallback {
    final PushTokenManager pushTokenManager;
    final String uid;

    XgRegisterCallback(PushTokenManager pushTokenManager, String uid) {
        this.pushTokenManager = pushTokenManager;
        this.uid = uid;
    }

    @Override
    public void onFail(Object o, int errCode, String msg) {
        YMLog.debug("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // 注册成功后上报设备token
        YMLog.debug("TPush", "注册成功，设备token为：" + data);
        // The cast assumes data is the token String; the upload still requires the session
        // headers, which uploadPushToken checks.
        pushTokenManager.uploadPushToken(uid, (String) data);
    }
}
