/*
 * Given the current user, requests the area list under parentId with the user's token and lets
 * AreaListObserver deliver it for areaLevel.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class AreaRequestConsumer implements Consumer<User> {
    final AddressListPresenter presenter;
    final int areaLevel;
    final long parentId;

    AreaRequestConsumer(AddressListPresenter presenter, int areaLevel, long parentId) {
        this.presenter = presenter;
        this.areaLevel = areaLevel;
        this.parentId = parentId;
    }

    @Override
    public void accept(User user) throws Exception {
        String token = user.getUserToken();
        AreaListObserver observer = new AreaListObserver(this);
        // areaLevel is not sent: only parentId picks the list, and areaLevel only labels the
        // result.
        RetrofitClient.getInstance().getApiService()
                .getDistrictList(token, this.parentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is registered in presenter.disposables after subscribing, joining the
        // presenter's other tracked subscriptions.
        this.presenter.disposables.add(observer);
    }
}
