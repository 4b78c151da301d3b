package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Takes the current user and fires the teacher request for the stored order with that user's
 * token. The response goes to a TeacherWechatCallback, which reads this object's presenter and
 * retryCount. One instance serves exactly one attempt.
 */
class TeacherWechatRequestAction implements Consumer<User> {
    final TeacherWechatPresenter presenter;
    final int retryCount;
    final String orderId;

    TeacherWechatRequestAction(TeacherWechatPresenter presenter, String orderId, int retryCount) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.retryCount = retryCount;
    }

    @Override
    public void accept(User user) throws Exception {
        String userToken = user.getUserToken();
        // The request subscribes on the io scheduler and reports on the main thread, where the
        // callback touches the view.
        RetrofitClient
                .getInstance()
                .getApiService()
                .getTeacher(userToken, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeacherWechatCallback(this));
    }
}
