package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.GoodsModel;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON body of an order for one lesson goods, in the shape the order request takes (no coupon and
 * no shipping address on these screens).
 */
final class LessonOrderBody {

    private LessonOrderBody() {
    }

    /**
     * actualAccount is in hundredths of a yuan; paymentMode 1 is WeChat, 11 a free order.
     */
    static RequestBody create(GoodsModel goods, int actualAccount, int paymentMode) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponLidList", new ArrayList<String>());
        params.put("actualAccount", actualAccount);
        params.put("goodsLid", goods.getGoodsLid());
        params.put("grade", goods.getGrade());
        params.put("paymentMode", paymentMode);
        params.put("paymentFrom", 3);
        String json = new Moshi.Builder().build().adapter(Map.class).toJson(params);
        YMLog.info("PurchaseProcess", "lessonOrder,json=>{}", new Object[]{json});
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
