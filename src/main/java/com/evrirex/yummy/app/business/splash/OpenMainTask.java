/*
 * Opens the main screen after a delay. It builds the MainActivity intent from the splash
 * activity's from and targetPath fields plus the purchase flag, starts it, then finishes the
 * splash activity.
 */
package com.evrirex.yummy.app.business.splash;

import android.content.Intent;

import com.evrirex.yummy.app.business.main.MainActivity;

class OpenMainTask implements Runnable {
    final SplashActivity splashActivity;

    final String hasPurchased;

    OpenMainTask(SplashActivity splashActivity, String hasPurchased) {
        this.splashActivity = splashActivity;
        this.hasPurchased = hasPurchased;
    }

    @Override
    public void run() {
        Intent intent = MainActivity.getStartIntent(splashActivity, splashActivity.from, splashActivity.targetPath, hasPurchased);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
