/*
 * Button handler for a MainActivity dialog that cancels the dialog and then reports the click,
 * with its button index, to the analytics helper.
 */
package com.evrirex.yummy.app.business.main;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // cancel is used rather than dismiss, so any cancel listener set on the dialog also fires.
        dialog.cancel();

        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
