/*
 * Ends one award box's drop animation. The box leaves the activity's list of boxes that are still
 * animating. A box with an award then plays its appear animation, followed by
 * ShowAwardBoxesRunnable. Every box plays the landing sound.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.svga.AwardBoxView;

class AwardBoxAnimatorListener extends AnimatorListenerAdapter {
    
    final AIClassActivity activity;
    final AwardBoxView boxView;
    
    AwardBoxAnimatorListener(AIClassActivity activity, AwardBoxView boxView) {
        this.activity = activity;
        this.boxView = boxView;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This removal comes before playAppear so that the runnable's emptiness check no longer
        // counts this box.
        activity.awardBoxList.remove(boxView);
        if (boxView.hasAward()) {
            boxView.playAppear(new ShowAwardBoxesRunnable(AwardBoxAnimatorListener.this));
        }
        YMMp3Player.getInstance().playRaw(
                "box_down1",
                R.raw.box_down,
                "box_down",
                new SoundPlayerCallback(AwardBoxAnimatorListener.this)
        );
    }
}
