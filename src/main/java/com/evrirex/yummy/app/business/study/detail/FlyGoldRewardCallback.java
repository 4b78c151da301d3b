/*
 * Confirm handler for the gold-limit dialog: on confirm it starts the activity's fly-gold
 * animation, but only for a positive amount; zero or a negative amount does nothing.
 */
package com.evrirex.yummy.app.business.study.detail;

class FlyGoldRewardCallback implements com.evrirex.yummy.app.business.study.detail.GoldLimitDialog.OnConfirmListener {
    final CourseDetailActivity activity;
    final int amount;

    FlyGoldRewardCallback(CourseDetailActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onConfirm() {
        if (amount > 0) {
            activity.showFlyGold(amount);
        }
    }
}
