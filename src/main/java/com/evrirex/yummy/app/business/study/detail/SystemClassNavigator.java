/*
 * Coupon dialog listener for CourseDetailActivity: removing the coupon does nothing, and using it
 * starts SystemClassActivity from that activity with a start argument of 2.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.app.Activity;

import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.main.CouponDialog;

class SystemClassNavigator implements CouponDialog.CouponListener {
    final CourseDetailActivity activity;

    SystemClassNavigator(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onUse() {
        Activity activity = this.activity;
        activity.startActivity(SystemClassActivity.getStartIntent(activity, 2));
    }
}
