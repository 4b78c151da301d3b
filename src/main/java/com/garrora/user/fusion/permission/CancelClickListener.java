/*
 * Dialog button handler that reports the permission request as denied and closes the activity
 * through denyAndFinish, then passes the click to the analytics tracker.
 */
package com.garrora.user.fusion.permission;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CancelClickListener implements DialogInterface.OnClickListener {
    final TalAccPermissionActivity activity;

    CancelClickListener(TalAccPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // Denial is reported before the click is tracked.
        this.activity.denyAndFinish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
