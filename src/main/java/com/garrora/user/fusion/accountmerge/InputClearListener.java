/*
 * Click handler that empties the owning MergeCheckPage's codeInput, so the field's TextWatchers
 * see empty text. The MethodInfo and SensorsDataAutoTrackHelper calls that bracket the work record
 * the click for analytics.
 */
package com.garrora.user.fusion.accountmerge;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述: 输入框清除<br>
 */
@Instrumented
class InputClearListener implements View.OnClickListener {

    final MergeCheckPage owner;

    InputClearListener(MergeCheckPage owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MergeCheckPage.class);
        owner.codeInput.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
