/*
 * Closes the volume tip dialog when its confirm button is tapped. The dismissal is wrapped in the
 * instrumentation enter and end calls, and the click is reported to the analytics tracker before
 * the end call.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class DismissDialogClickListener implements View.OnClickListener {
    
    final VolumeTipDialog dialog;
    
    DismissDialogClickListener(VolumeTipDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        MethodInfo.onClickEventEnter(widget, VolumeTipDialog.class);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        MethodInfo.onClickEventEnd();
    }
}
