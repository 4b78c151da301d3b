package com.evrirex.yummy.app.home;

import androidx.viewpager.widget.ViewPager;

/**
 * Tells the presenter which real banner is shown, so the banner exposure is reported for the page
 * now on screen. Pager positions include the wrap-around pages, hence getRealPosition.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeAdapter.BannerHolder holder;

    BannerPageChangeListener(HomeAdapter.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.setBannerIndex(holder.getRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
