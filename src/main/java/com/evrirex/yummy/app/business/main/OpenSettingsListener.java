/*
 * Handles the confirm button of the notification prompt. It builds a settings intent for this
 * app's package, starts it and closes the dialog. On Android 8 and later the intent opens the
 * notification settings screen; before that it opens the app details page.
 */
package com.evrirex.yummy.app.business.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "去设置" of the notification prompt: opens the app's notification settings, or the app details
 * page where that settings screen does not exist (before Android 8).
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    OpenSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26 (Build.VERSION_CODES.O), so
        // older systems take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details screen takes the package as a "package" URI in the intent data, while
            // the notification screen reads it from EXTRA_APP_PACKAGE.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
        // Dismissed after the settings screen is started, so the prompt is already closed when the
        // user comes back.
        dialog.dismiss();

        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
