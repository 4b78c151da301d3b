/*
 * When the big-star SVGA finishes, swaps it for a static star image centred over the same spot. It
 * then posts StarScaleRunnable to shrink and fly that image into the round's slot in the star bar.
 * The width and height passed in are the SVGA view's size, and they set both the image size and
 * its position.
 */
package com.evrirex.yummy.app.business.speaking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ImageLoader;

class RoundBigStarCallback implements SVGACallback {
    final BigStarAnimCallback owner;
    final int width;
    final int height;
    final SVGAImageView svgaView;

    RoundBigStarCallback(BigStarAnimCallback bigStarAnimCallback, int i, int i2, SVGAImageView svgaImageView) {
        this.owner = bigStarAnimCallback;
        this.width = i;
        this.height = i2;
        this.svgaView = svgaImageView;
    }

    @Override
    public void onFinished() {
        ImageView imageView = new ImageView(this.owner.owner.activity);
        // The static star is about a third of the animation's size; for example, a 300x200 view
        // gives a 100x64 image (100.8 and 64.8 truncated).
        int i = (int) (((double) this.width) * 0.336d);
        int i2 = (int) (((double) this.height) * 0.324d);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i2);
        ImageLoader.loadImage(this.owner.owner.activity, R.mipmap.icon_speaking_round_bigstar, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.owner.owner.activity.mainLayout.addView(imageView, layoutParams);
        imageView.setX(((this.svgaView.getX() + ((float) (this.width / 2))) - ((float) (layoutParams.width / 2))));
        // This centres the image on the SVGA view, then raises it by a further 2.7% of the width;
        // for example, width 300 lifts it 8 px.
        imageView.setY((this.svgaView.getY() + ((float) (this.height / 2))) - ((float) (layoutParams.height / 2)) - ((float) ((int) (((double) this.width) * 0.027d))));
        // Posting runs the shrink-and-fly later on the UI thread, after the image has been added
        // to mainLayout.
        this.owner.owner.activity.starsLayout.post(new StarScaleRunnable(this, imageView, i, i2));
        // The SVGA view is hidden so only the static image stays on screen.
        this.svgaView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double d) {
    }
}
