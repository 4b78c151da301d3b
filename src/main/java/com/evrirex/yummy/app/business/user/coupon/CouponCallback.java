package com.evrirex.yummy.app.business.user.coupon;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.CouponListModel;
import com.evrirex.yummy.app.model.CouponModel;

/**
 * 优惠券回调
 */
public interface CouponCallback extends BaseView {
    /**
     * Called on every loadCouponList call, before the network check decides whether to load, so
     * the tab updates even when offline.
     */
    void updateTabSelected(int tabPosition);

    /**
     * 更新优惠券列表
     *
     * @param model   优惠券列表
     * @param tabType 当前标签类型
     */
    void updateCouponList(CouponListModel model, int tabType);

    /**
     * 是否处于网络可用状态
     *
     * @param isAvailable 是否可用
     */
    void isNetDeviceAvailable(boolean isAvailable);

    /**
     * 选择优惠券
     *
     * @param coupon 优惠券
     */
    void selectCoupon(CouponModel coupon);

    /**
     * 打开登录页面
     */
    void openLoginActivity();

    /**
     * 跳转展示
     */
    void goLessonMain(String source);
}
