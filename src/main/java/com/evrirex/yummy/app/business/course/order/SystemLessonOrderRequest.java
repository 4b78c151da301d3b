/*
 * With the current user, builds the JSON body for a system-lesson order, logs it, and posts it
 * with the user's token; SystemLessonOrderSubscriber handles the reply on the main thread. Of the
 * stored fields, the subscriber reads grade and paymentMode again after the call.
 */
package com.evrirex.yummy.app.business.course.order;

import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

class SystemLessonOrderRequest implements Consumer<User> {

    final PreBookOrderPresenter presenter;
    final List<String> couponLidList;
    final int actualAccount;
    final String goodsLid;
    final int grade;
    final int paymentMode;
    final String shippingAddressLid;

    SystemLessonOrderRequest(PreBookOrderPresenter presenter, List<String> couponLidList,
                             int actualAccount, String goodsLid, int grade, int paymentMode, String shippingAddressLid) {
        this.presenter = presenter;
        this.couponLidList = couponLidList;
        this.actualAccount = actualAccount;
        this.goodsLid = goodsLid;
        this.grade = grade;
        this.paymentMode = paymentMode;
        this.shippingAddressLid = shippingAddressLid;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        // All seven keys go into one map. Six values come from the arguments of
        // submitSystemLessonOrder, and paymentFrom is fixed at 3. couponLidList is written as a
        // JSON array, for example ["c1","c2"].
        Map<String, Object> params = new HashMap<>();
        params.put("couponLidList", couponLidList);
        params.put("actualAccount", actualAccount);
        params.put("goodsLid", goodsLid);
        params.put("grade", grade);
        params.put("paymentMode", paymentMode);
        params.put("paymentFrom", 3);
        params.put("shippingAddressLid", shippingAddressLid);
        String json = new Moshi.Builder().build().adapter(Map.class).toJson(params);
        // The full request body is written to the info log before it is sent.
        YMLog.info("MONKEY_ABC", "systemLessonOrder,json=>{}", new Object[]{json});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient
                .getInstance()
                .getApiService()
                .bookOrder(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SystemLessonOrderSubscriber(this));
    }

}
