/*
 * Back button handler for the card pager. It moves one card backward with smooth scrolling, unless
 * a drag is in progress or the first card is already showing.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class PreviousClickListener implements View.OnClickListener {

        final WordCardActivity activity;

        PreviousClickListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, WordCardActivity.class);
            // Ignoring clicks during a drag keeps a programmatic page change from competing with
            // the finger. On item 0 the click only records analytics.
            if (!activity.dragging && activity.viewPager.getCurrentItem() != 0) {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }
    }
