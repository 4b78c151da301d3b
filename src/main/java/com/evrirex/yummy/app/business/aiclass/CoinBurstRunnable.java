/*
 * Spawns a burst of coin images at a point in the activity's animation layer and starts each
 * coin's flight at staggered times. After a fixed delay it hands off to the activity's gold-coin
 * animation through CoinBurstStarter.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ViewUtils;

class CoinBurstRunnable implements Runnable {

    final AIClassActivity activity;
    final int count;
    final int x;
    final int y;
    final boolean loop;
    final int duration;

    CoinBurstRunnable(final AIClassActivity activity, final int count, final int x, final int y, final boolean loop, final int duration) {
        this.activity = activity;
        this.count = count;
        this.x = x;
        this.y = y;
        this.loop = loop;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Both sides of each coin are 68dp. px is also used to center the coin horizontally on x.
        int px = (int) ViewUtils.dpToPx(68.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, (int) ViewUtils.dpToPx(68.0f));

        for (int i = 0; i < this.count; ++i) {
            ImageView imageView = new ImageView(this.activity);
            // With N children present, coin 0 goes to index N, at the end; each later coin also
            // lands at index N, before the coins added earlier, so newer coins are drawn beneath
            // older ones.
            this.activity.nativeAnimLayout.addView(imageView, this.activity.nativeAnimLayout.getChildCount() - i, params);
            imageView.setImageResource(R.mipmap.banana_coin);
            imageView.setImageAlpha(0);
            imageView.setX((float) (this.x - px / 2));
            imageView.setY((float) this.y);
            imageView.setScaleX(0.5f);
            imageView.setScaleY(0.5f);
            imageView.setImageAlpha(255);
            // Coin i starts after i*390 ms, so a count of 3 gives starts at 0, 390 and 780 ms.
            this.activity.nativeAnimLayout.postDelayed(new CoinFlyAnimation(this, i, imageView), (long) (i * 390));
        }

        // The 360 ms hand-off does not depend on count, so with more than one coin it runs before
        // the second coin starts.
        this.activity.nativeAnimLayout.postDelayed(new CoinBurstStarter(this), 360);
    }

}
