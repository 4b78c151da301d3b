/*
 * Reacts to ViewPager page changes in MainActivity by recording the current tab and refreshing
 * that page's fragment. For the first page it also logs exposure events. Scroll callbacks are
 * ignored.
 */
package com.evrirex.yummy.app.business.main;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.yummy.app.common.base.BaseFragment;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    HomePageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        // Assumes activity.fragments has an entry for every page position and that each entry is a
        // BaseFragment.
        BaseFragment currentFragment = (BaseFragment) activity.fragments.get(position);
        if (currentFragment != null) {
            currentFragment.onRefresh();
        }

        if (position == 0) {
            // homeExposed suppresses the events for exactly one selection of page 0 and is cleared
            // when used; later selections log both events.
            if (activity.homeExposed) {
                activity.homeExposed = false;
                return;
            }

            JSONObject params = new JSONObject();
            try {
                params.put("origin_type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtil.trackEvent("home_page_expose", params);
            StatisticsUtil.trackEvent("home_tab_click");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
