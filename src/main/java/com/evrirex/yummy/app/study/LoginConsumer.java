/*
 * Given the logged-in user, requests the student's info with the user's token and uid on the io
 * scheduler. It hands the reply, on the main thread, to StudentObserver, which updates the
 * presenter's view.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class LoginConsumer implements Consumer<User> {
    final PunchCardPresenter owner;

    LoginConsumer(PunchCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(User user) throws Exception {
        // Expects a non-null user.
        String userToken = user.getUserToken();
        String userUid = user.getUserUid();
        RetrofitClient.getInstance().getApiService().getStudentInfo(userToken, userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudentObserver(this));
    }
}
