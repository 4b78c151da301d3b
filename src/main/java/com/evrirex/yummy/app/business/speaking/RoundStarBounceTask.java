package com.evrirex.yummy.app.business.speaking;

/**
 * Reaches the star at round-1 through the callback chain. round is 1-based, so 1 means the first
 * star.
 */
class RoundStarBounceTask implements Runnable {


    final StarFlyRunnable activityRef;

    RoundStarBounceTask(StarFlyRunnable who) {
        this.activityRef = who;
    }

    @Override
    public void run() {

        /**
         * 将星星缩放回原始大小
         */
        activityRef.owner.owner.owner.owner.activity.starsLayout
                .getChildAt(activityRef.owner.owner.owner.owner.round - 1).animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(100)
                .start();
    }
}
