/*
 * Stores the independent-process switch. Every check change is logged, saved through
 * AppPreferences.setIndependentProcess, and then passed to the analytics click tracker so the
 * toggle counts as a view click.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;

class IndependentCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  IndependentCheckedListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    YMLog.debug("SettingActivity", "mIndependentSwitchButton onCheckedChanged isChecked = {}", isChecked);
    // Runs for setChecked calls made in code as well as for touches. So the row click in
    // SettingActivity that flips this switch is stored here.
    AppPreferences.getInstance().setIndependentProcess(isChecked);
    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
  }
}
