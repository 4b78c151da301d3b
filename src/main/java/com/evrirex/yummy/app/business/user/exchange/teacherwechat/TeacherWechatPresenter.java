/*
 * Starts one teacher lookup for an order. The current user is wrapped in a Single and delivered on
 * the main thread to a TeacherWechatRequestAction, which issues the network request; the error
 * consumer is LoginRequiredErrorHandler.
 */
package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

/**
 * 添加辅导老师微信Presenter
 *
 */
public class TeacherWechatPresenter extends BasePresenter<TeacherWechatView> implements
    TeacherWechatPresenterContract {

    static final String CLASS_NAME = "com.evrirex.yummy.app.business.user.exchange.d.h";

    public void loadTeacherWechat(String orderId, int i) {
        // UserSession.getUser() is evaluated on the caller's thread at the moment this runs;
        // subscribeOn moves only the subscription. The attempt number i travels with the action to
        // the callback.
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new TeacherWechatRequestAction(this, orderId, i),
                        new LoginRequiredErrorHandler(this));
    }
}
