/*
 * Handles the action click on the placeholder that showStudyListPage shows when the adapter ends
 * up empty. When the host is a MainActivity it calls setSelectedState(0); the click is tracked
 * either way.
 */
package com.evrirex.yummy.app.study;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.business.main.MainActivity;

@Instrumented
class MainTabClickListener implements View.OnClickListener {
    final StudyFragment fragment;

    MainTabClickListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, StudyFragment.class);
        // Any other host gets nothing but the tracking calls, and the cast is safe only because of
        // this instanceof check.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setSelectedState(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
