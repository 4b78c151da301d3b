/*
 * Stores the hardware-decode switch. Each check change on the switch it is attached to is logged,
 * written through AppPreferences.setHardDecodeSupport, and then reported to the analytics click
 * tracker.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;

class HardPlayCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  HardPlayCheckedListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    YMLog.debug("SettingActivity", "mHardPlaySwitchButton onCheckedChanged isChecked = {}", isChecked);
    // Check changes made in code with setChecked also arrive here. That means the row click in
    // SettingActivity.onClick, which flips the switch, stores the new value too.
    AppPreferences.getInstance().setHardDecodeSupport(isChecked);
    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
  }
}
