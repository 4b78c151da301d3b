/*
 * Reacts to the coupon dialog for one coupon. Using it opens the coupon's skip URL in a web view,
 * or the system class list when that URL is empty. Deleting does nothing here.
 */
package com.evrirex.yummy.app.business.user;

import android.text.TextUtils;

import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.main.CouponDialog;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.CouponModel;

class CouponActionHandler implements CouponDialog.CouponListener {
    /**
     * The coupon shown in the dialog. Only its skip URL is read, and only when the user taps use.
     */
    final CouponModel coupon;

    final UserFragment fragment;

    CouponActionHandler(UserFragment fragment, CouponModel coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onUse() {
        //进入系统课列表
        if (TextUtils.isEmpty(coupon.getSkipUrl())) {
            fragment.startActivity(SystemClassActivity.getStartIntent(fragment.getActivity(), 2));
        } else {
            fragment.startActivity(WebViewActivity.getStartIntent(fragment.getActivity(),
                    coupon.getSkipUrl(), "", "系统课", true));
        }
    }
}
