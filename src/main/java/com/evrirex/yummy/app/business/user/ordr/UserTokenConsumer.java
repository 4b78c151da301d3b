/*
 * Second step of loadOrders. It receives the current user and requests the order list with that
 * user's token, doing the network work on io and observing on the main thread.
 * NetworkCheckConsumer reports the network state on subscribe, and OrderResponseCallback handles
 * the result. Both read this object's fields.
 */
package com.evrirex.yummy.app.business.user.ordr;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class UserTokenConsumer implements Consumer<User>{
    final OrderPresenter presenter;
    final int pageNum;
    final int pageSize;

    /**
     * The view captured when loadOrders ran, read by NetworkCheckConsumer.
     */
    final OrderView view;

    UserTokenConsumer(OrderPresenter presenter, int pageNum, int pageSize, OrderView view){
        this.presenter = presenter;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.view = view;
    }

    @Override
    public void accept(User user) throws Exception {
        // The token, page number and page size go straight into getOrderList.
        String tokenKey = user.getUserToken();
        RetrofitClient.getInstance().getApiService().getOrderList(tokenKey, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new NetworkCheckConsumer(this))
                .subscribe(new OrderResponseCallback(this));
    }
}
