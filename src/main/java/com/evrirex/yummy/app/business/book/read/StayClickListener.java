/*
 * Handles the stay button. With a callback present, it calls onClickStayBtn and leaves dismissing
 * to that callback, unlike the leave button, which also backs out of the dialog. The analytics
 * hooks wrap the handler either way.
 */
package com.evrirex.yummy.app.business.book.read;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class StayClickListener implements View.OnClickListener {
    final LeaveBookDialog dialog;

    StayClickListener(LeaveBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, LeaveBookDialog.class);
        if (dialog.listener != null) {
            dialog.listener.onClickStayBtn();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
