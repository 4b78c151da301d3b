/*
 * Plays the activity's svgaImageView for a single loop, tags it with 1 and shows the gift package
 * layout, reaching the activity through the holder listener.
 */
package com.evrirex.yummy.app.business.main;

import android.view.View;

class LottiePlayRunnable implements Runnable {
    final  MainSvgaListener holder;

    LottiePlayRunnable(MainSvgaListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.svgaImageView.setLoops(1);
        holder.activity.svgaImageView.setTag(1);
        holder.activity.svgaImageView.startAnimation();
        holder. activity.giftPackageLayout.setVisibility(View.VISIBLE);
    }
}
