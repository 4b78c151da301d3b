/*
 * Handles the coupon dialog's use button for MainActivity by opening either the system class list
 * or the coupon's own link. The close button does nothing.
 */
package com.evrirex.yummy.app.business.main;

import android.text.TextUtils;

import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.CouponModel;

class CouponUseListener implements CouponDialog.CouponListener {

    final MainActivity activity;
    final CouponModel coupon;

    CouponUseListener(MainActivity activity, CouponModel coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onUse() {
        // A null or empty skip URL falls back to the class list screen; otherwise the URL opens in
        // the in-app web view. The coupon must be non-null, because it is read without a check.
        if (TextUtils.isEmpty(coupon.getSkipUrl())) {
            //系统课列表
            activity.startActivity(SystemClassActivity.getStartIntent(activity, 2));
        } else {
            //跳转指定链接
            activity.startActivity(WebViewActivity.getStartIntent(activity, coupon.getSkipUrl(), "", "系统课", true));
        }
    }

    @Override
    public void onDelete() {
    }
}
