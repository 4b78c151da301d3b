/*
 * Receives the current user on the main thread and requests one page of coupons using the user's
 * token plus the paging, tab, status and sort values captured when the load started. The request
 * runs on an IO thread, and its result goes to a CouponListObserver, which reads this loader's
 * presenter and tabType.
 */
package com.evrirex.yummy.app.business.user.coupon;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 拿到用户令牌后请求优惠券列表
 */
class TokenCouponLoader implements Consumer<User> {
    final CouponPresenter presenter;
    final int pageIndex;
    final int pageSize;
    final int tabType;
    /**
     * Boxed, so they may be null; they are passed through to the request unchanged.
     */
    final Integer couponStatus;
    final Integer sortType;

    TokenCouponLoader(CouponPresenter presenter, int pageIndex, int pageSize, int tabType, Integer couponStatus, Integer sortType) {
        this.presenter = presenter;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.tabType = tabType;
        this.couponStatus = couponStatus;
        this.sortType = sortType;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        RetrofitClient.getInstance().getApiService()
                .getCouponList(token, pageIndex, pageSize, tabType,
                        couponStatus, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CouponListObserver(this));
    }
}
