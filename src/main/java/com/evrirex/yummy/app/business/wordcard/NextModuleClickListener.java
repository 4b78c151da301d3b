/*
 * Click handler that calls WordCardActivity.nextModule. This is the same call DownCountTimer makes
 * when its countdown finishes, so a click reaches the next module without waiting.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class NextModuleClickListener implements View.OnClickListener {

        final WordCardActivity activity;

        NextModuleClickListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter and end calls bracket the handler. The view-click tracking call runs after
            // nextModule.
            MethodInfo.onClickEventEnter(v, WordCardActivity.class);
            //进入下一模块...
            activity.nextModule();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }
    }
