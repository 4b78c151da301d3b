/*
 * Dialog button handler that calls TalAccPermissionsUtil.openSettings for the activity, then
 * passes the click to the analytics tracker.
 */
package com.garrora.user.fusion.permission;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SettingClickListener implements DialogInterface.OnClickListener {
    final TalAccPermissionActivity activity;

    SettingClickListener(TalAccPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // The activity is left open, so when the user comes back, onResume checks the permissions
        // again and reports the outcome.
        TalAccPermissionsUtil.openSettings(this.activity);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
