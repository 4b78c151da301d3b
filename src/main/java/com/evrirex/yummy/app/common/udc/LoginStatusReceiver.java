/*
 * Receives login-status broadcasts and logs their type and message. It hands any type other than 0
 * or -1 to a LoginStatusTask run on the UI thread.
 */
package com.evrirex.yummy.app.common.udc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;

public class LoginStatusReceiver extends BroadcastReceiver {
    private final String tag = LoginStatusReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // -1 is the default when the intent has no type extra, so a missing type is ignored
            // like type 0.
            int type = intent.getIntExtra("type", -1);
            YMLog.info(tag,"接收到LoginStatusReceiver广播 type :" + type);
            String msg = intent.getStringExtra("msg");
            YMLog.info("LoginStatusReceiver","接收到LoginStatusReceiver广播 msg :" + msg);
            if (type != 0 && type != -1) {
                YMApplication.executeInUIThread(new LoginStatusTask(this, msg));
            }
        }
    }
}
