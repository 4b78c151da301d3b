/*
 * Handles the leave button. When the dialog has a callback, it first notifies onClickLeaveBtn and
 * then calls the dialog's onBackPressed, which cancels a cancelable dialog. The analytics enter
 * and end hooks wrap the handler even when there is no callback.
 */
package com.evrirex.yummy.app.business.book.read;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class LeaveClickListener implements View.OnClickListener {
    final LeaveBookDialog dialog;

    LeaveClickListener(LeaveBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, LeaveBookDialog.class);
        if (dialog.listener != null) {
            dialog.listener.onClickLeaveBtn();
            dialog.onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
