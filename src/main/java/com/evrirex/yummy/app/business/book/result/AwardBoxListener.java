/*
 * Bridges an award box's callbacks back to the result activity. When the box is ready, it starts
 * the drop-in animation with no delay. When the award count arrives, it bursts that many coins
 * near the centre of the animation layer and sets the layer background to the color_00000000
 * resource.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.svga.AwardBoxView;
import com.evrirex.yummy.app.util.ViewUtils;

class AwardBoxListener implements AwardBoxView.AwardListener
{
    final PictureBookResultActivity activity;
    AwardBoxListener(PictureBookResultActivity activity) {this.activity =
            activity;}

    @Override
    public void onBoxReady(AwardBoxView v) {
        activity.playBoxAnimation(v, 0);
    }

    @Override
    public void onAwardCount(int count) {
        // Coins start at the layer's horizontal centre, 20dp below its vertical centre, with sound
        // on and a delay argument of 1.
        activity.postGoldCoins(count, (activity
                .svgAnimLayout.getWidth() / 2), activity.svgAnimLayout
                .getHeight() / 2 + (int) ViewUtils
                .dpToPx
                        (20), true, 1);
        activity.svgAnimLayout.setBackgroundColor(activity.getResources().getColor
                (R.color.color_00000000));
    }
}
