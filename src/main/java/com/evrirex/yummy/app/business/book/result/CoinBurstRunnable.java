/*
 * Plays a burst of coin images. run stacks count coins at one point in the activity's
 * svgAnimLayout and starts each coin's chain 390 ms after the previous one. The chain runs
 * CoinSoundAnimation, CoinJumpAnimation, CoinRiseAnimation and then CoinRemoveRunnable, and each
 * step reads this object's fields back through its parent links. Separately, CoinFlyRunnable is
 * posted for 360 ms.
 */
package com.evrirex.yummy.app.business.book.result;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ViewUtils;

class CoinBurstRunnable implements Runnable {
    final PictureBookResultActivity activity;
    final int count;
    final int startX;
    final int startY;
    final boolean withSound;
    final int flyDelay;

    CoinBurstRunnable(PictureBookResultActivity activity, int count, int startX, int startY, boolean withSound, int flyDelay) {
        this.activity = activity;
        this.count = count;
        this.startX = startX;
        this.startY = startY;
        this.withSound = withSound;
        this.flyDelay = flyDelay;
    }

    @Override
    public void run() {
        // A single 68 dp square LayoutParams is shared by every coin.
        int w = (int) ViewUtils.dpToPx(68.0F);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(w, (int) ViewUtils.dpToPx(68.0F));

        for(int i = 0; i < this.count; ++i) {
            ImageView view = new ImageView(this.activity);
            // The index always equals the child count from before the loop, because the count
            // grows by one per add while i also grows by one. Each new coin therefore lands under
            // the earlier ones: with 4 existing children, coin 0 goes in at 4, then coin 1 also
            // goes in at 4 and pushes coin 0 up to 5.
            this.activity.svgAnimLayout.addView(view, this.activity.svgAnimLayout.getChildCount() - i, lps);
            view.setImageResource(R.mipmap.banana_coin);
            view.setImageAlpha(0);
            // Centres the coin horizontally on startX; startY is its top edge.
            view.setX((float)(this.startX - w / 2));
            view.setY((float)this.startY);
            view.setScaleX(0.5F);
            view.setScaleY(0.5F);
            view.setImageAlpha(255);
            // Coin i starts 390*i ms from now, for example 0, 390 and 780 ms for three coins.
            this.activity.svgAnimLayout.postDelayed(new CoinSoundAnimation(this, i, view), (long)(390 * i));
        }

        // The delay does not depend on count, so with two or more coins this runs before the
        // second coin starts at 390 ms.
        this.activity.svgAnimLayout.postDelayed(new CoinFlyRunnable(this), 360L);
    }
}
