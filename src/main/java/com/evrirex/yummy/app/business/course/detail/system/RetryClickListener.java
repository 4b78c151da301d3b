/*
 * Retry action for the network-error overlay. A tap calls the activity's loadCourseDetail, which
 * asks the presenter again to check network and login. The call sits between the same enter/end
 * click-tracking calls used by the other listeners.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class RetryClickListener implements View.OnClickListener {
  final SystemClassActivity activity;

  RetryClickListener(SystemClassActivity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    MethodInfo.onClickEventEnter(v, SystemClassActivity.class);
    activity.loadCourseDetail();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    MethodInfo.onClickEventEnd();
  }
}
