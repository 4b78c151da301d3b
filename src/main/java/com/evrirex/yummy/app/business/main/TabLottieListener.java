/*
 * Drives the tab icon animations. The selected tab's animation plays, the tab being left is
 * stopped and rewound, and reselecting does nothing.
 */
package com.evrirex.yummy.app.business.main;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabLottieListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;

    TabLottieListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        // tabAnimationViews is indexed by tab position, and the entry at every position must be a
        // LottieAnimationView.
        int position = tab.getPosition();
        ((LottieAnimationView) activity.tabAnimationViews.get(position)).playAnimation();

        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Cancels only an animation that is running, then always resets progress to 0 so the next
        // selection plays from the first frame.
        if (((LottieAnimationView) activity.tabAnimationViews.get(position)).isAnimating()) {
            ((LottieAnimationView) activity.tabAnimationViews.get(position)).cancelAnimation();
        }
        ((LottieAnimationView) activity.tabAnimationViews.get(position)).setProgress(0);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
