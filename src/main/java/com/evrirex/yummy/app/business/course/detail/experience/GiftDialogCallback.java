/*
 * Coupon dialog listener for ExperienceActivity. Using the coupon opens SystemClassActivity with
 * argument 2, but only when the page's courseType is 1; other types, and deleting the coupon, do
 * nothing.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.main.CouponDialog;

class GiftDialogCallback implements CouponDialog.CouponListener {
    final ExperienceActivity activity;

    GiftDialogCallback(ExperienceActivity experienceActivity) {
        this.activity = experienceActivity;
    }

    @Override
    public void onUse() {
        if (this.activity.courseType == 1) {
            this.activity.startActivity(SystemClassActivity.getStartIntent(this.activity, 2));
        }
    }

    @Override
    public void onDelete() {

    }
}
