/*
 * Coupon dialog callback from showGiftDialog: using the coupon opens SystemClassActivity with
 * argument 2, and dismissing it does nothing.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.main.CouponDialog;

class SystemClassCallback implements CouponDialog.CouponListener {
    final StudyFragment fragment;

    SystemClassCallback(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUse() {
        fragment.startActivity(SystemClassActivity.getStartIntent(fragment.getActivity(), 2));
    }

    @Override
    public void onDelete() {
    }
}
