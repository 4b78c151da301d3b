/*
 * Runs after a card's description has been laid out, having been posted by CouponAdapter's card
 * bind. It decides whether the text overflows and therefore whether the expand arrow is shown, and
 * caches the answer on the coupon so later binds skip the check.
 */
package com.evrirex.yummy.app.business.user.coupon;

import android.text.Layout;
import android.view.View;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CouponModel;

/**
 * 简介绘制完成后判断是否被省略，决定是否显示展开箭头
 */
class EllipsisCheckTask implements Runnable {
    final CouponAdapter.CouponViewHolder holder;
    final CouponModel coupon;
    final int position;

    EllipsisCheckTask(CouponAdapter.CouponViewHolder holder, CouponModel coupon, int position) {
        this.holder = holder;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public void run() {
        Layout layout = holder.introduceText.getLayout();
        // The text counts as overflowing if it spans more than one line or its last line is cut
        // with an ellipsis.
        int ellipsisCount = layout.getEllipsisCount(holder.introduceText.getLineCount() - 1);
        // Keeps the first stored answer if another task for the same coupon has already set one.
        if (null == coupon.getHasEllipsis()) {
            coupon.setHasEllipsis(holder.introduceText.getLineCount() > 1 || ellipsisCount != 0);
        }
        YMLog.warn("CouponAdapter", "hasEllipsis={},postion={}", coupon.getHasEllipsis(), position);
        holder.triangleLayout.setVisibility(coupon.getHasEllipsis() ? View.VISIBLE : View.GONE);
    }
}
