/*
 * Runs when the box drop-in animator set ends. If the box holds an award, it plays the box's
 * appear animation, which is given a runnable that starts the breathing loop. Either way, it then
 * plays the box-down sound whether or not there is an award.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.svga.AwardBoxView;

 class BoxAnimatorListener extends android.animation.AnimatorListenerAdapter
{
    final PictureBookResultActivity activity;
    final AwardBoxView view;

    BoxAnimatorListener(PictureBookResultActivity activity, AwardBoxView v)
    {
        this.activity = activity;
        view = v;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        super.onAnimationEnd(animation);
        if (view.hasAward())
        {
            view.playAppear(new AwardBoxRunnable(this));
        }
        YMMp3Player.getInstance().playRaw("box_down1", R.raw
                .box_down, "box_down", new BoxDownPlayerListener(this));
    }
}
