/*
 * Starts a coupon-list load. It first reports network state and the selected tab to the view,
 * stops if offline, and shows a progress dialog. It then delivers the current user on the main
 * thread to TokenCouponLoader, which sends the request. An error reading the user goes to
 * LoginErrorConsumer.
 */
package com.evrirex.yummy.app.business.user.coupon;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

/**
 * @desc：我的优惠券
 **/
public class CouponPresenter extends BasePresenter<CouponCallback> implements CouponPageView {

    /**
     * 根据参数加载优惠卷列表
     *
     * @param pageIndex    页码
     * @param pageSize     每页数量
     * @param tabType      当前标签类型
     * @param couponStatus 优惠券状态
     * @param sortType     排序方式
     */
    public void loadCouponList(int pageIndex, int pageSize, int tabType, Integer couponStatus, Integer sortType) {
        boolean isAvailable = DeviceUtil.isNetworkAvailable();
        CouponCallback couponCallback = getView();
        if (null != couponCallback) {
            couponCallback.isNetDeviceAvailable(isAvailable);
            couponCallback.updateTabSelected(tabType);
        }
        // An offline load stops before the progress dialog is shown, so there is no dialog to
        // close.
        if (!isAvailable) {
            return;
        }

        if (null != couponCallback) {
            couponCallback.showProgressDialog();
        }


        // Single.just evaluates UserSession.getUser() right away on the calling thread; only the
        // delivery to TokenCouponLoader moves to the main thread.
        Single.just(UserSession.getUser()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenCouponLoader(
                        this, pageIndex, pageSize, tabType, couponStatus, sortType
                ), new LoginErrorConsumer(this));
    }

}
