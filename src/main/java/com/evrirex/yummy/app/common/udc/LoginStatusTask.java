/*
 * Carries the receiving LoginStatusReceiver and the broadcast message into a task that the
 * receiver posts to the UI thread.
 */
package com.evrirex.yummy.app.common.udc;

import android.text.TextUtils;

class LoginStatusTask implements Runnable {
    final LoginStatusReceiver receiver;
    final String message;

    LoginStatusTask(LoginStatusReceiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        TextUtils.isEmpty(message);
    }
}
