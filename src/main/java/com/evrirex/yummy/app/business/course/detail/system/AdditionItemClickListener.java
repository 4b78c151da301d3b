/*
 * Handles a tap on an addition row in the course detail list. When the row's bean has a non-empty
 * skip URL, it opens that URL in the in-app web view, using the view holder's context. An empty
 * URL opens nothing, and the tap only passes through the tracking calls.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.SystemClassModel;

@Instrumented
class AdditionItemClickListener implements View.OnClickListener {
  final SystemClassAdapter.AdditionViewHolder holder;
  final SystemClassModel.AdditionListBean additionBean;

  AdditionItemClickListener(SystemClassAdapter.AdditionViewHolder holder, SystemClassModel.AdditionListBean additionBean) {
    this.holder = holder;
    this.additionBean = additionBean;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The enter and end tracking calls wrap the whole handler. Keep them as the first and last
    // statements so that every exit path passes through both.
    MethodInfo.onClickEventEnter(v, SystemClassAdapter.class);
    if (!TextUtils.isEmpty(additionBean.getSkipUrl())) {
      Intent intent = WebViewActivity.getStartIntent(holder.context, additionBean.getSkipUrl(), null);
      holder.context.startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    MethodInfo.onClickEventEnd();
  }
}
