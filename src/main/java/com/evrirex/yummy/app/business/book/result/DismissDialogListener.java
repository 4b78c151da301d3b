/*
 * Click handler for the leave button of the re-upload dialog. It dismisses the activity's current
 * dialog field. The dismiss is wrapped between the analytics agent's click enter and end hooks,
 * with the Sensors Data view-click tracking call made after the dismiss.
 */
package com.evrirex.yummy.app.business.book.result;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class DismissDialogListener
        implements android.view.View.OnClickListener
{
    final PictureBookResultActivity activity;
    DismissDialogListener(PictureBookResultActivity activity) {this.activity = activity;}
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,PictureBookResultActivity.class);
        activity.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
