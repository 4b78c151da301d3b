/*
 * Reacts to the develop switch: switching it off stores false under "is_develop", reports
 * RESULT_OK and finishes the activity it holds.
 */
package com.evrirex.yummy.app.business.user.develop;

import android.app.Activity;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

class DevelopSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final DevelopActivity activity;

    DevelopSwitchListener(DevelopActivity activityInst) {
        activity = activityInst;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching on changes nothing; the click is tracked in both cases, and after the finish
        // call when there is one.
        if (!isChecked) {
            AppPreferences.getInstance().putBoolean("is_develop", false);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
