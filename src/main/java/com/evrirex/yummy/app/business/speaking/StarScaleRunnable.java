/*
 * Flies the static big star into its round's slot in the star bar. Over 350 ms it scales the image
 * down to slot size, moves it onto the slot and spins it four full turns. Then StarFlyRunnable
 * finishes the sequence at the slot's position.
 */
package com.evrirex.yummy.app.business.speaking;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

import com.evrirex.yummy.app.util.ViewUtils;

class StarScaleRunnable implements Runnable {
    final RoundBigStarCallback owner;
    final ImageView starView;
    final int starWidth;
    final int starHeight;

    StarScaleRunnable(RoundBigStarCallback roundBigStarCallback, ImageView imageView, int i, int i2) {
        this.owner = roundBigStarCallback;
        this.starView = imageView;
        this.starWidth = i;
        this.starHeight = i2;
    }

    @Override
    public void run() {
        // The slot position is the child's offset inside starsLayout plus starsLayout's own X/Y,
        // and round is 1-based.
        float x = this.owner.owner.owner.activity.starsLayout.getChildAt(this.owner.owner.owner.round - 1).getX() + this.owner.owner.owner.activity.starsLayout.getX();
        float y = this.owner.owner.owner.activity.starsLayout.getChildAt(this.owner.owner.owner.round - 1).getY() + this.owner.owner.owner.activity.starsLayout.getY();
        // The scale factors shrink the image to 13x12 dp; for example, a 100 px wide star with 13
        // dp = 39 px gives 0.39. Scaling is about the view's centre, so x and y are shifted by
        // half the size difference to land the scaled image on the slot.
        this.starView.animate().scaleX((float) ((((double) ((int) ViewUtils.dpToPx(this.owner.owner.owner.activity, 13.0f))) * 1.0d) / ((double) this.starWidth))).scaleY((float) ((((double) ((int) ViewUtils.dpToPx(this.owner.owner.owner.activity, 12.0f))) * 1.0d) / ((double) this.starHeight))).x(x - ((float) ((this.starWidth - ((int) ViewUtils.dpToPx(this.owner.owner.owner.activity, 13.0f))) / 2))).y(y - ((float) ((this.starHeight - ((int) ViewUtils.dpToPx(this.owner.owner.owner.activity, 12.0f))) / 2))).setDuration(350).withEndAction(new StarFlyRunnable(this, x, y)).start();
        // Keyframes every 180 degrees from 0 to 1440 make four turns over the same 350 ms as the
        // move.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.starView, "rotation", 0.0f, 180.0f, 360.0f, 540.0f, 720.0f, 900.0f, 1080.0f, 1260.0f, 1440.0f);
        ofFloat.setDuration(350);
        ofFloat.start();
    }
}
