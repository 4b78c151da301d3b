/*
 * Forward button handler for the card pager. It moves to the next card with smooth scrolling. On
 * the last card it instead resets that card's player and shows the result.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class NextClickListener implements View.OnClickListener {

        final WordCardActivity activity;

        NextClickListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, WordCardActivity.class);
            if (!activity.dragging) {//正在滑动时禁止点击
                // With 5 cards, items 0 to 3 advance. Item 4 falls through to the result branch.
                if (activity.viewPager.getCurrentItem() < activity.cards.size() - 1) {
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
                } else {
                    WordCardFragment page = activity.cards.get(activity.cards.size() - 1);
                    if (null != page) {
                        // The last card's player is reset before the result is shown.
                        page.resetPlayer();
                    }
                    activity.showResult();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }
    }
