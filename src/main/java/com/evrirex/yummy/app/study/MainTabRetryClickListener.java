/*
 * Handles the action click on the no-course placeholder that showStudyList shows for an empty
 * result. Its body matches MainTabClickListener: a MainActivity host gets setSelectedState(0), and
 * the click is always tracked.
 */
package com.evrirex.yummy.app.study;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.business.main.MainActivity;

@Instrumented
class MainTabRetryClickListener implements View.OnClickListener {
    final StudyFragment fragment;

    MainTabRetryClickListener(StudyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, StudyFragment.class);
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setSelectedState(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
