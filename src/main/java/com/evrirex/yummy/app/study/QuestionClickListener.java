/*
 * Opens the web page behind a question-pager row when it is tapped and reports the click. Rows
 * without a model or skip URL are ignored, and so are rapid repeat taps.
 * StudyListAdapter.QuestionViewHolder.bind creates one instance per bind with the bound model,
 * which may be null.
 */
package com.evrirex.yummy.app.study;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.StudyModel;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.StatisticsUtil;

@Instrumented
class QuestionClickListener implements View.OnClickListener {
    final StudyListAdapter.QuestionViewHolder holder;
    final StudyModel model;

    QuestionClickListener(StudyListAdapter.QuestionViewHolder holder, StudyModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path below calls trackViewOnClick and then onClickEventEnd, so each
        // onClickEventEnter is paired with an end call.
        MethodInfo.onClickEventEnter(v, StudyListAdapter.class);
        if (model==null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }
        if (!TextUtils.isEmpty(model.getSkipUrl())) {
            // A tap that AppUtils.isFastClick flags is dropped without reporting or navigation.
            if (AppUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            StatisticsUtil.reportQuestionPagerClick(model.getSkipUrl());
            Intent intent = WebViewActivity.getStartIntent(holder.context, model.getSkipUrl(), null);
            holder.context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
