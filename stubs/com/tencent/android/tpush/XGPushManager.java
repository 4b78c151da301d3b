// Stand-in for the XG push SDK: registerPush gets a device token (see XGPushConfig) and, after a
// short delay on the main thread, reports it to the callback and as a register-result broadcast to
// the app's XGPushBaseReceiver. No push messages ever arrive from a server.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    /** Registration is asynchronous in the SDK, so callers never see the result synchronously. */
    private static final long REGISTER_DELAY_MS = 100;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String token = XGPushConfig.obtainToken(app);
        new Handler(Looper.getMainLooper()).postDelayed(new RegisterResultTask(app, token, callback),
                REGISTER_DELAY_MS);
    }

    static final class RegisterResultTask implements Runnable {
        final Context context;
        final String token;
        final XGIOperateCallback callback;

        RegisterResultTask(Context context, String token, XGIOperateCallback callback) {
            this.context = context;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onSuccess(token, 0);
            }
            Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                    .setPackage(context.getPackageName())
                    .putExtra(XGPushBaseReceiver.EXTRA_OPERATION, XGPushBaseReceiver.OPERATION_REGISTER)
                    .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0)
                    .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
            context.sendBroadcast(intent);
        }
    }
}
