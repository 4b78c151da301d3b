/*
 * Receives a parsed SVGA animation for a coin award and places it as a 72dp view in the activity's
 * star layer, just up and left of the user info panel. It plays the animation once and attaches
 * SvgaCleanupCallback to remove it at the end. On a parse error the same isNext check runs, so the
 * award flow still advances without the animation.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ViewUtils;

class SvgaLoadListener2 implements SVGAParser.ParseCompletion {

    final CoinAnimListener context;

    SvgaLoadListener2(CoinAnimListener context) {
        this.context = context;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        SVGAImageView svgaImageView = new SVGAImageView(this.context.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) ViewUtils.dpToPx(72.0f),
                (int) ViewUtils.dpToPx(72.0f)
        );
        this.context.activity.starAnimLayout.addView(svgaImageView, params);
        // The view is offset by dp_12 on both axes from the panel's position. A panel at (100, 40)
        // with dp_12 resolving to 24 px puts the view at (76, 16).
        svgaImageView.setX(this.context.activity.userInfoLayout.getX() - (float) this.context.activity.getResources().getDimensionPixelOffset(R.dimen.dp_12));
        svgaImageView.setY(this.context.activity.userInfoLayout.getY() - (float) this.context.activity.getResources().getDimensionPixelOffset(R.dimen.dp_12));
        // A single loop means onFinished fires after one play and the view is removed then.
        svgaImageView.setLoops(1);
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.startAnimation();
        svgaImageView.setCallback(new SvgaCleanupCallback(this, svgaImageView));
    }

    @Override
    public void onError() {
        CoinAnimListener context = this.context;
        if (context.isNext) {
            context.activity.onAwardSlotFinished(context.coinCount);
        }

    }
}
