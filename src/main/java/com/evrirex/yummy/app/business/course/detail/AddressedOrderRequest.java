package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.squareup.moshi.Moshi;

import java.util.List;
import java.util.Map;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The goods page has no address picker: its order goes to the user's first shipping address, as
 * the order page sends the address chosen there. Without one no lid is sent and the server says
 * that an address is needed.
 */
class AddressedOrderRequest implements Function<BaseRespMsg<List<AddressListModel>>, ObservableSource<BaseRespMsg<Order>>> {
    final String token;
    final Map<String, Object> params;

    AddressedOrderRequest(String token, Map<String, Object> params) {
        this.token = token;
        this.params = params;
    }

    @Override
    public ObservableSource<BaseRespMsg<Order>> apply(BaseRespMsg<List<AddressListModel>> addresses) {
        List<AddressListModel> list = addresses == null ? null : addresses.getData();
        if (list != null && !list.isEmpty()) {
            params.put("shippingAddressLid", list.get(0).getLid());
        }
        String json = new Moshi.Builder().build().adapter(Map.class).toJson(params);
        YMLog.info("PurchaseProcess", "goodsDetailOrder,json=>{}", new Object[]{json});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return RetrofitClient.getInstance().getApiService().bookOrder(token, requestBody);
    }
}
