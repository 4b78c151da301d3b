package com.evrirex.yummy.app.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * Flies the five coins one after another onto the target view. When the last one lands the target
 * pops and its number grows by addNum (GoldAddListener), and the overlay goes away (FlyGoldEndListener).
 */
class FlyGoldAnimRunner implements Runnable {
    final FlyGold flyGold;

    FlyGoldAnimRunner(FlyGold flyGold) {
        this.flyGold = flyGold;
    }

    @Override
    public void run() {
        if (flyGold.goldInfo != null) {
            flyGold.goldInfo.setFlyGoldEnd(false);
        }
        int[] targetLocation = new int[2];
        flyGold.target.getLocationInWindow(targetLocation);
        ImageView[] coins = {flyGold.goldIcon1, flyGold.goldIcon2, flyGold.goldIcon3,
                flyGold.goldIcon4, flyGold.goldIcon5};
        for (int i = 0; i < coins.length; i++) {
            ImageView coin = coins[i];
            int[] coinLocation = new int[2];
            coin.getLocationInWindow(coinLocation);
            // Moves the coin's centre onto the target's centre.
            float dx = targetLocation[0] + flyGold.target.getWidth() / 2f - coinLocation[0] - coin.getWidth() / 2f;
            float dy = targetLocation[1] + flyGold.target.getHeight() / 2f - coinLocation[1] - coin.getHeight() / 2f;
            AnimatorSet fly = new AnimatorSet();
            fly.playTogether(ObjectAnimator.ofFloat(coin, "translationX", 0f, dx),
                    ObjectAnimator.ofFloat(coin, "translationY", 0f, dy),
                    ObjectAnimator.ofFloat(coin, "alpha", 1f, 0.6f));
            fly.setDuration(600);
            fly.setStartDelay(i * 100L);
            if (i == coins.length - 1) {
                fly.addListener(flyGold.new GoldAddListener(flyGold.target, flyGold.targetText, flyGold.addNum));
                fly.addListener(new FlyGoldEndListener(flyGold));
            }
            fly.start();
        }
    }
}
