package com.evrirex.yummy.app.business.user.coupon;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * @desc：优惠券
 **/
public interface CouponPageView extends PresenterContract {

}
