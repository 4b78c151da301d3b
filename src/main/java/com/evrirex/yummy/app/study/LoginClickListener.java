/*
 * Handles the action click on the not-logged-in placeholder that notLogin installs. It opens the
 * login screen for REQUEST_CODE_LOGIN, and the MethodInfo enter/end calls and
 * SensorsDataAutoTrackHelper record the click around it.
 */
package com.evrirex.yummy.app.study;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.business.login.LoginActivity;

@Instrumented
class LoginClickListener implements View.OnClickListener {
    final StudyFragment fragment;

    LoginClickListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, StudyFragment.class);
        // The fragment starts the activity, not its host, so the result reaches
        // StudyFragment.onActivityResult, which reloads page one only on RESULT_OK.
        fragment.startActivityForResult(LoginActivity.getStartIntent(fragment.getActivity()), StudyFragment.REQUEST_CODE_LOGIN);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
