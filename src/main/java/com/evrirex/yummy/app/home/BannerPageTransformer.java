/*
 * Page transformer that replaces the usual slide with a crossfade. Visible pages are shifted back
 * by their own scroll offset so they stay in place, and their opacity follows their distance from
 * the centre.
 */
package com.evrirex.yummy.app.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class BannerPageTransformer implements ViewPager.PageTransformer {
    final HomeAdapter.SystemCardHolder holder;

    BannerPageTransformer(HomeAdapter.SystemCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // Translating by -width*position cancels the pager's own offset. For example,
                // width 1000 at position -0.25 gives +250, which keeps the page fixed on screen.
                page.setTranslationX(-pageWidth * position);
            } else {//[0,1]
                page.setTranslationX(pageWidth);
                page.setTranslationX(-pageWidth * position);
            }
            // Opacity falls linearly with distance: position 0.5 gives alpha 0.5, and position ±1
            // gives 0.
            page.setAlpha(Math.max(0, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
