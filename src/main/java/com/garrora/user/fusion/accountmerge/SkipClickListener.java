/*
 * Click handler for skipping the merge. It reports page stay time and the skip click, then tells
 * the page's listener to confirm with code 3, the same code SkipRunnable sends.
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
 * 描述: 跳过点击<br>
 */
@Instrumented
class SkipClickListener implements View.OnClickListener {

    final MergeCheckPage owner;

    SkipClickListener(MergeCheckPage owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MergeCheckPage.class);
        // Stay time is reported before confirmMerge, so it is recorded even if the listener closes
        // the page.
        owner.reportPageStay();
        // The skip label is looked up through owner.context, which must be non-null.
        UmsLogger.getInstance().reportAttachment(null,
                owner.context.getResources().getString(R.string.tal_acc_ums_01020100_cancel),
                "点击跳过");
        owner.listener.confirmMerge(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
