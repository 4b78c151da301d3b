/*
 * Click handler that leaves the class by calling WordCardActivity.exitClass with the activity's
 * classInfo. The analytics hooks named in the annotations wrap the call.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ExitClickListener implements View.OnClickListener {

        final WordCardActivity activity;

        ExitClickListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter and end calls bracket the handler body. The view-click tracking call runs
            // after the exit request and before the end call.
            MethodInfo.onClickEventEnter(v, WordCardActivity.class);
            activity.exitClass(activity.classInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }
    }
