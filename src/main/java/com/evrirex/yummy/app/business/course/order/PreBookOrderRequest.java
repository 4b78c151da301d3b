/*
 * Given the current user, posts a pre-book order request for one goods id and grade, authorized by
 * the user's token, and hands the response to PreBookOrderSubscriber on the main thread.
 */
package com.evrirex.yummy.app.business.course.order;

import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

class PreBookOrderRequest implements Consumer<User> {

    final PreBookOrderPresenter presenter;
    final String goodsLid;
    final int grade;

    PreBookOrderRequest(PreBookOrderPresenter presenter, String goodsLid, int grade) {
        this.presenter = presenter;
        this.goodsLid = goodsLid;
        this.grade = grade;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        // The body is a two-key JSON object. For example, goodsLid "g1" and grade 3 give
        // {"goodsLid":"g1","grade":3}, though HashMap does not fix the key order.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsLid", goodsLid);
        params.put("grade", grade);
        // A new Moshi instance is built on every call; the raw Map adapter writes each value
        // according to its runtime type.
        String json = new Moshi.Builder().build().adapter(Map.class).toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient
                .getInstance()
                .getApiService()
                .preBookOrder(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreBookOrderSubscriber(this));
    }

}
