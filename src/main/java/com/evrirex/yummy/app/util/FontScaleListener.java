/*
 * Keeps ScreenAdapter's stored scaledDensity in step with the application's display metrics when
 * the configuration changes with a positive font scale, so later adaptation keeps the user's font
 * scale.
 */
package com.evrirex.yummy.app.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

final class FontScaleListener implements ComponentCallbacks {

    final Application application;

    FontScaleListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null && newConfig.fontScale > 0) {
            DisplayMetrics metrics = application.getResources().getDisplayMetrics();
            // ScreenAdapter.config is already set here, since init creates it before registering
            // this listener.
            ScreenAdapter.config.setScaledDensity(metrics.scaledDensity);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
