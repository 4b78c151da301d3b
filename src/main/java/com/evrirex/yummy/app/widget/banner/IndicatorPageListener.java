/*
 * Forwards each ViewPager page selection to a BannerIndicator, converting the pager position with
 * realPosition and the item count given at construction; scroll progress and scroll state changes
 * are ignored, so the highlight jumps to a page instead of sliding.
 */
package com.evrirex.yummy.app.widget.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the indicator's highlight to the item a page shows.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final BannerIndicator indicator;
    final int count;

    IndicatorPageListener(BannerIndicator indicator, int count) {
        this.indicator = indicator;
        this.count = count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indicator.select(BannerIndicator.realPosition(position, count));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
