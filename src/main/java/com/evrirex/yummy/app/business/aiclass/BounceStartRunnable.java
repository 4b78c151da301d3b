/*
 * Second stage of the coin animation: over 167ms the view drops 15dp, returns to full opacity and
 * grows to 90% scale, then BounceEndRunnable runs.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.util.ViewUtils;

class BounceStartRunnable implements Runnable {
    final FloatUpRunnable parent;

    BounceStartRunnable(FloatUpRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // getY() is read when this runs, after the 20dp rise, so the view ends 5dp above where the
        // chain began.
        parent.item.view.animate()
                .y(parent.item.view.getY() + ViewUtils.dpToPx(15.0F))
                .alpha(1)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(167L)
                .withEndAction(new BounceEndRunnable(this))
                .start();
    }
}
