/*
 * Handles the dialog's acknowledge button. It logs the click through UmsLogger with a label from
 * string resources, dismisses the AccountDialog, and then hands tokenResp to the dialog's callback
 * as a success. Analytics enter and end calls bracket this work.
 */
package com.garrora.user.fusion.accountmerge;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garrora.user.fusion.R;
import com.garrora.user.fusion.log.UmsLogger;

/**
 * 描述: 我知道了<br>
 */
@Instrumented
class KnowClickListener implements View.OnClickListener {

    final AccountDialog dialog;

    KnowClickListener(AccountDialog dialog) {
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AccountDialog.class);
        UmsLogger.getInstance().reportAttachment(null,
                dialog.getContext().getResources().getString(R.string.tal_acc_ums_01010000_bt),
                "点击我知道了");
        // The dialog is dismissed before the callback, so the callback runs with the dialog
        // already closing.
        dialog.dismiss();
        dialog.callback.onSuccess(dialog.tokenResp);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
