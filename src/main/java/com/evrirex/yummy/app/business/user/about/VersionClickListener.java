/*
 * Counts taps on the version label and opens DevelopDialog once six taps land within 2000 ms of
 * the first tap in a burst. When the "is_develop" preference is already true, taps only get
 * tracked.
 */
package com.evrirex.yummy.app.business.user.about;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

@Instrumented
class VersionClickListener implements View.OnClickListener {
    final AboutActivity activity;

    VersionClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AboutActivity.class);
        if (AppPreferences.getInstance().getBoolean("is_develop", false)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        // The window is measured from the burst's first tap, because lastClickTime changes only
        // here. Taps at 0, 300 … 1500 ms reach a count of 6, while a tap more than 2000 ms after
        // the first starts over at 1.
        if (System.currentTimeMillis() - this.activity.lastClickTime > 2000) {
            this.activity.clickCount = 1;
            this.activity.lastClickTime = System.currentTimeMillis();
        } else {
            this.activity.clickCount++;
        }
        // The count keeps rising inside the window, so each further quick tap also shows a dialog.
        if (this.activity.clickCount >= 6) {
            new DevelopDialog(this.activity, new DevelopUnlockListener(this)).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
