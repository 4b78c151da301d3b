package com.evrirex.yummy.app.business.speaking;

/**
 * Reaches the star at coinIndex-1 through the callback chain. coinIndex is 1-based, so 1 means the
 * first star.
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
        activityRef.outerCallback.svgaCallback.loadCallback.starAnimTask.activity.starsLayout
                .getChildAt(activityRef.outerCallback.svgaCallback.loadCallback.starAnimTask.coinIndex - 1).animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(100)
                .start();
    }
}
