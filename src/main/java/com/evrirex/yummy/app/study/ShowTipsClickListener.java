/*
 * Handles the action click on the offline placeholder that isNetDeviceAvailable shows. It makes
 * the refresh layout visible again and starts an automatic refresh, so loading retries without a
 * pull gesture.
 */
package com.evrirex.yummy.app.study;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ShowTipsClickListener implements View.OnClickListener {
    final StudyFragment fragment;

    ShowTipsClickListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, StudyFragment.class);
        if (fragment.refreshLayout != null) {
            // 0 is View.VISIBLE, which undoes the INVISIBLE that isNetDeviceAvailable set. The
            // null check covers the case where bindViews never found the layout.
            fragment.refreshLayout.setVisibility(0);
            fragment.refreshLayout.autoRefresh();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
