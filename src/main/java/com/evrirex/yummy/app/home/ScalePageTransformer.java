/*
 * Scales ViewPager pages by their offset from the centre. The centred page is drawn at about 1.05,
 * pages at or beyond one page away shrink to 0.9, and pages within that range are shifted slightly
 * toward the centre.
 */
package com.evrirex.yummy.app.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class ScalePageTransformer implements ViewPager.PageTransformer {

    final HomeAdapter.BannerHolder holder;

    ScalePageTransformer(HomeAdapter.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
        } else if (position <= 1) {
            // Linear between 0.9 at offset ±1 and about 1.05 at offset 0. For example, offset 0.5
            // gives 0.5 * 0.14999998 + 0.9 ≈ 0.975.
            float s = (1 - Math.abs(position)) * 0.14999998f + 0.9f;
            view.setScaleX(s);
            // The shift is twice the scale in pixels toward the centre: offset 0.5 gives −1.95.
            // Offset exactly 0, and pages outside ±1, keep whatever translation they already had.
            if (position > 0) {
                view.setTranslationX(-s * 2);
            } else if (position < 0) {
                view.setTranslationX(s * 2);
            }
            view.setScaleY(s);
        } else {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
        }
    }
}
