/*
 * Bound service that exposes IShareLogInfo to clients. Every bind logs the call and returns the
 * same ShareLogInfoBinder, which is created along with the service.
 */
package com.garrora.user.fusion.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garrora.user.fusion.util.Logger2;

import share.info.aidl.IShareLogInfo;

public class TalAccShareLogInfoService extends Service {
    private IShareLogInfo binder = new ShareLogInfoBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.get("TalFusion").log("service onBind");
        return binder.asBinder();
    }
}
