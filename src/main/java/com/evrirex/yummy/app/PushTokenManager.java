/*
 * Gets a device's push token to the server for a uid. registerDevice picks the token: the one
 * passed in, else the one stored by the XG push SDK, else it registers with XG and lets
 * XgRegisterCallback deliver the token later. Every path ends in uploadPushToken, which sends the
 * token only when the session headers are non-empty, and reportToken issues the bindPush request
 * whose result goes to TokenUploadCallback.
 */
package com.evrirex.yummy.app;

import android.text.TextUtils;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.util.blankjutil.DeviceIdHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PushTokenManager implements PushTokenCallback{
    @Override
    public void registerDevice(String uid, String pushToken) {
        // An empty or null token falls back to the stored one; a non-empty token is uploaded
        // exactly as given.
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = XGPushConfig.getToken(YMApplication.getInstance());
            if(!TextUtils.isEmpty(pushToken)){
                uploadPushToken(uid, pushToken);
            }else {
                // 本地还没有token时先注册推送，token在回调中上报
                XGPushManager
                        .registerPush(YMApplication.getInstance(),
                                new XgRegisterCallback(this, uid));
            }
        } else {
            uploadPushToken(uid,pushToken);
        }
    }

    final void uploadPushToken(String uid,String pushToken){
        String token = UserSession.getCustomHeadersJson();
        if(token != null && !TextUtils.isEmpty(token)){
            reportToken(token,DeviceIdHelper.getDeviceId(), pushToken);
        }


    }


    private void reportToken(String token,String deviceId, String pushToken) {
        // The request is subscribed on Schedulers.io() and its result is observed on the Android
        // main thread.
        RetrofitClient.getInstance().getApiService()
                .bindPush(token,deviceId,pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenUploadCallback(this));
    }
}
