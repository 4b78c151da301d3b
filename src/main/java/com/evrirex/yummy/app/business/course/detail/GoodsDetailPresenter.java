package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.Goods;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a goods group's detail and places and checks its orders. Orders are paid with WeChat
 * (payment mode 1) unless the price is 0, which places a free order (mode 11).
 */
public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    int courseType;

    public void loadGoodsDetail(int courseType) {
        this.courseType = courseType;
        GoodsDetailView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }
        RetrofitClient.getInstance().getApiService()
                .getGoodsGroupDetail(courseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsDetailCallback(this));
    }

    /**
     * Reloads the student after a login, so the gift reminder fits the new user.
     */
    public void refreshGoodsDetail() {
        RetrofitClient.getInstance().getApiService()
                .getStudentInfo(UserSession.getUser().getUserToken(), UserSession.getUser().getUserUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GiftStudentCallback(this));
    }

    /**
     * Buy pressed: a logged-in user chooses what to buy, a guest is asked to log in.
     */
    public void createOrder() {
        GoodsDetailView view = getView();
        if (view == null) {
            return;
        }
        if (UserSession.checkLoginStatus()) {
            view.showPurchaseChoice();
        } else {
            view.showLoginTip();
        }
    }

    /** Orders the goods for the grade chosen in the goods page's dialog. */
    public void createOrder(Goods goods, int grade) {
        int actualAccount = Math.max(goods.getFavourablePriceValue(), 0);
        int paymentMode = actualAccount > 0 ? 1 : 11;
        Map<String, Object> params = new HashMap<>();
        params.put("couponLidList", new ArrayList<String>());
        params.put("actualAccount", actualAccount);
        params.put("goodsLid", goods.getGoodsLid());
        params.put("grade", grade);
        params.put("paymentMode", paymentMode);
        // Same origin code as the order confirmation page.
        params.put("paymentFrom", 3);
        GoodsDetailView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }
        String token = UserSession.getUser().getUserToken();
        RetrofitClient.getInstance().getApiService()
                .getShippingAddressList(token)
                .flatMap(new AddressedOrderRequest(token, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsOrderCallback(this, paymentMode));
    }

    public void checkOrderStatus(String orderLid, boolean auto) {
        RetrofitClient.getInstance().getApiService()
                .getOrderStatus(UserSession.getUser().getUserToken(), orderLid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsOrderStatusCallback(this, auto));
    }
}
