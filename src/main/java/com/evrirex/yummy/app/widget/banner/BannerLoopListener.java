package com.evrirex.yummy.app.widget.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the banner looping: once a wrap page has settled, jumps without animation to the item
 * it copies; a drag stops the auto play until the pager is idle again.
 */
class BannerLoopListener implements ViewPager.OnPageChangeListener {
    final BannerView bannerView;

    BannerLoopListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            bannerView.stopAutoPlay();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            bannerView.skipWrapPage();
            bannerView.startAutoPlay();
        }
    }
}
