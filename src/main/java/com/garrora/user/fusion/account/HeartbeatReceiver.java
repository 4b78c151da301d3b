/*
 * Starts or stops the AccountManager's helper when a heartbeat broadcast arrives, but only in the
 * app's main process. A true "start" extra calls start with the "delay" extra, which defaults to
 * false. A missing or false "start" extra calls stop. Nothing happens when the helper is null.
 */
package com.garrora.user.fusion.account;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.Logger2;

class HeartbeatReceiver extends BroadcastReceiver
{
    final AccountManager manager;
    final Application application;

    HeartbeatReceiver(AccountManager manager, Application application)
    {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        Logger2.getLogger("TalFusion").info("heart broad receive");

        // The process name must equal the package name. In any other process this returns before
        // touching the helper, so only the main process drives it.
        if (!application.getPackageName().equals(DeviceUtils.getProcessName(application)))
        {
            return;
        }


        if (manager.helper != null)
        {
            if (!intent.getBooleanExtra("start", false))
            {
                manager.helper.stop();
            } else
            {
                manager.helper.start(intent.getBooleanExtra("delay", false));
            }
        }
    }
}
