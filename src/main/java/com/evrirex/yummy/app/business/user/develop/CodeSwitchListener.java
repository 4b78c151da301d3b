package com.evrirex.yummy.app.business.user.develop;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

/**
 * Switches between the online and the test server: checked means test, the inverse of isOnline().
 * The hosts are read at start, so the screen returns 1120 and the settings screen ends the process.
 */
class CodeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Result that makes SettingActivity close every activity and kill the process.
     */
    static final int RESULT_RESTART = 1120;

    final DevelopActivity activity;

    CodeSwitchListener(DevelopActivity activityInst) {
        activity = activityInst;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.getInstance().setOnline(!isChecked);
        activity.setResult(RESULT_RESTART);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
