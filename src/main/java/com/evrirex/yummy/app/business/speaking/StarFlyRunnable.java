/*
 * Runs when StarScaleRunnable's move ends at (endX, endY). It fills the round's slot in the star
 * bar with the star icon and removes the flying image. It also pops the slot with a short scale-up
 * that continues in RoundStarBounceTask. Finally it lays a 36 dp SVGA view over the slot, and
 * CoinLightLoadListener loads the coin-light animation into it. That animation's end runs the
 * sequence's callback.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.ViewUtils;

class StarFlyRunnable implements Runnable {
    final StarScaleRunnable owner;
    final float endX;
    final float endY;

    StarFlyRunnable(StarScaleRunnable starScaleRunnable, float f, float f2) {
        this.owner = starScaleRunnable;
        this.endX = f;
        this.endY = f2;
    }

    @Override
    public void run() {
        SpeakingActivity speakingActivity = this.owner.owner.owner.owner.activity;
        // round is 1-based, so the slot is child round - 1; for example, round 2 uses child 1. The
        // child is cast to ImageView to load the icon.
        ImageLoader.loadImage(speakingActivity, R.mipmap.icon_speaking_star, (ImageView) speakingActivity.starsLayout.getChildAt(this.owner.owner.owner.owner.round - 1));
        this.owner.starView.setVisibility(View.GONE);
        this.owner.owner.owner.owner.activity.mainLayout.removeView(this.owner.starView);
        // Scales the slot to 1.5 over 60 ms; the end action carries on in RoundStarBounceTask.
        this.owner.owner.owner.owner.activity.starsLayout.getChildAt(this.owner.owner.owner.owner.round - 1).animate().scaleX(1.5f).scaleY(1.5f).setDuration(60).withEndAction(new RoundStarBounceTask(this)).start();
        SVGAImageView lightView = new SVGAImageView(this.owner.owner.owner.owner.activity);
        lightView.setLoops(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ViewUtils.dpToPx(this.owner.owner.owner.owner.activity, 36.0f), (int) ViewUtils.dpToPx(this.owner.owner.owner.owner.activity, 36.0f));
        this.owner.owner.owner.owner.activity.mainLayout.addView(lightView, layoutParams);
        // Offsets of 12 dp left and 11 dp up place the 36 dp light around the slot's point.
        lightView.setX(this.endX - ((float) ((int) ViewUtils.dpToPx(this.owner.owner.owner.owner.activity, 12.0f))));
        lightView.setY(this.endY - ((float) ((int) ViewUtils.dpToPx(this.owner.owner.owner.owner.activity, 11.0f))));
        // The parse result arrives in CoinLightLoadListener. A parse error leaves the light view
        // empty in the layout.
        new SVGAParser(this.owner.owner.owner.owner.activity).parse("native_anim/speaking_top_coin_light.svga", new CoinLightLoadListener(this, lightView));
    }
}
