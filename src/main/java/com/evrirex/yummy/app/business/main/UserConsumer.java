/*
 * Success handler for MainPresenter.loadStudent. It takes the saved user's token and uid, requests
 * student info with them, and lets StudentInfoCallback handle the reply on the main thread; it
 * passes this object on so that requestType reaches the view.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class UserConsumer implements Consumer<User> {
    final MainPresenter presenter;
    final int requestType;

    UserConsumer(MainPresenter presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        String userUid = user.getUserUid();
        RetrofitClient.getInstance().getApiService().getStudentInfo(userToken, userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudentInfoCallback(this));
    }
}
