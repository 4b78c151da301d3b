/*
 * Adds one star animation to the main layout for a given position (1, 2 or any other). It then
 * parses the star SVGA asset and hands the view, its size and this task to StarAnimLoadListener.
 * The task also carries the end callback and the replay flag, which later steps read through their
 * owner chains.
 */
package com.evrirex.yummy.app.business.speaking;

import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.yummy.app.util.ViewUtils;

class StarAnimTask implements Runnable {
    final SpeakingActivity activity;
    final int position;
    final Runnable onEnd;
    final boolean replay;
    StarAnimTask(SpeakingActivity speakingActivity, int position, Runnable onEnd, boolean replay) {
        this.activity = speakingActivity;
        this.position = position;
        this.onEnd = onEnd;
        this.replay = replay;
    }

    public void run() {
        int w = (int) ViewUtils.dpToPx(this.activity, 50f);
        int h = (int) ViewUtils.dpToPx(this.activity, 70f);
        SVGAImageView svgaImageView = new SVGAImageView(this.activity);
        // A single loop makes the animation finish once, and that finish triggers the coin step.
        svgaImageView.setLoops(1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Each position gets its own offset from the right side of the layout
        if (this.position == 1) {
            lp.setMargins(0, (int)(activity.mainLayout.getHeight()*0.6), (int)(activity.mainLayout.getWidth()*0.2), 0);
        } else if (this.position == 2) {
            lp.setMargins(0,
                    (int)(activity.mainLayout.getHeight()*0.6+ (int) ViewUtils.dpToPx(
                            this.activity, 10f)),
                    (int)(activity.mainLayout.getWidth()*0.2+ (int) ViewUtils.dpToPx(
                            this.activity, 35f)), 0);
        } else {
            lp.setMargins(0,
                    (int)(activity.mainLayout.getHeight()*0.6- (int) ViewUtils.dpToPx(
                            this.activity, 15f)),
                    (int)(activity.mainLayout.getWidth()*0.2+ (int) ViewUtils.dpToPx(
                            this.activity, 15f)), 0);
        }
        this.activity.mainLayout.addView(svgaImageView, lp);
        new SVGAParser(this.activity).parse("native_anim/speaking_banana_coin_showwin.svga",
                new StarAnimLoadListener(this, svgaImageView, w, h));
    }
}
