/*
 * Receives a parsed gold SVGA animation and plays it once over the title's right text. It wraps
 * the parsed entity in a drawable, adds a 72dp view to the animation overlay and shifts it dp_12
 * up and left of that text. SvgaGoldCallback then handles the finish.
 */
package com.evrirex.yummy.app.business.book.result;

import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ViewUtils;

class SvgaParseCallback implements SVGAParser.ParseCompletion
{
    final GoldCoinAnimatorListener activityHolder;
    SvgaParseCallback(GoldCoinAnimatorListener activityHolder) {this.activityHolder =
            activityHolder;}

    @Override
    public void onComplete(SVGAVideoEntity videoEntity) {
        SVGADrawable drawable = new SVGADrawable(videoEntity);
        SVGAImageView svgaView = new SVGAImageView(activityHolder.activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                ((int) ViewUtils.dpToPx(72), (int)
                        ViewUtils.dpToPx(72));
        activityHolder.activity.svgAnimLayout.addView(svgaView, lp);
        svgaView.setX(activityHolder.activity.backTitle.getTv_right().getX() -
                activityHolder.activity.getResources().getDimensionPixelOffset
                        (R.dimen.dp_12));          svgaView
                .setY(activityHolder.activity.backTitle.getTv_right().getY() -
                        activityHolder.activity.getResources().getDimensionPixelOffset(R.dimen.dp_12));
        svgaView.setLoops(1);
        svgaView.setImageDrawable(drawable);
        svgaView.startAnimation();
        // The callback gets this parse callback so it can reach the activity through the
        // GoldCoinAnimatorListener it holds.
        svgaView.setCallback(new SvgaGoldCallback
                (SvgaParseCallback.this, svgaView));
    }

    /**
     * On a parse failure, no gold view is added and the title refresh in SvgaGoldCallback never
     * runs.
     */
    @Override
    public void onError() {    }
}
