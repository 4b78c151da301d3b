/*
 * Takes the current User and requests its student info with the token and uid, keeping mode and
 * loginNotice for StudentInfoObserver to pass on.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class UserTokenConsumer implements Consumer<User> {

    final int mode;

    final boolean loginNotice;

    final MainPresenter presenter;

    UserTokenConsumer(MainPresenter p,int m,boolean l){presenter=p;mode=m;loginNotice=l;}

    @Override
    public void accept(User u) throws Exception {
        String userToken = u.getUserToken();
        String userUid = u.getUserUid();
        // The request runs on the io scheduler, and its result arrives on the Android main thread,
        // where the view is updated.
        RetrofitClient.getInstance().getApiService().getStudentInfo(userToken, userUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StudentInfoObserver(this));
    }
}
