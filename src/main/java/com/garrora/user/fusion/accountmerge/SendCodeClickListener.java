/*
 * Click handler for the send-code button. It logs the click through UmsLogger with a label from
 * the page's string resources, then asks the owning MergeCheckPage to send a code. owner.context
 * must be set before clicks arrive, because the label lookup uses it.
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
 * 描述: 发送验证码<br>
 */
@Instrumented
class SendCodeClickListener implements View.OnClickListener {

    final MergeCheckPage owner;

    SendCodeClickListener(MergeCheckPage owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MergeCheckPage.class);
        UmsLogger.getInstance().reportAttachment(null,
                owner.context.getResources().getString(R.string.tal_acc_ums_01020100_code),
                "点击发送验证码");
        // Logging happens first, so the click is reported even if sendCode throws.
        owner.sendCode();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
