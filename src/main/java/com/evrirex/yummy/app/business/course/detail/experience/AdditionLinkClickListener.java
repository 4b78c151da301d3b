/*
 * Click handler for an addition row in the experience list. When the addition has a skip URL, it
 * opens that URL in WebViewActivity using the row holder's context. The two pairs of tracking
 * calls bracket the body and run whether or not a page opens.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.Addition;

@Instrumented
class AdditionLinkClickListener implements View.OnClickListener {
    final ExperienceAdapter.AdditionViewHolder holder;
    final Addition addition;

    AdditionLinkClickListener(ExperienceAdapter.AdditionViewHolder additionViewHolder, Addition addition) {
        this.holder = additionViewHolder;
        this.addition = addition;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ExperienceAdapter.class);
        // An empty or null skip URL turns the click into a no-op apart from tracking.
        if (!TextUtils.isEmpty(this.addition.getSkipUrl())) {
            Intent intent = WebViewActivity.getStartIntent(this.holder.context, this.addition.getSkipUrl(), (String) null);
            this.holder.context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
