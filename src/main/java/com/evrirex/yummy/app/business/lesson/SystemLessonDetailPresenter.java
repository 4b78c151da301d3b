package com.evrirex.yummy.app.business.lesson;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.GoodsModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * System lesson detail of an earlier app version: buying a goods with WeChat and checking the
 * order. This version's API has no lesson-detail request, so loading the detail reports that it
 * cannot be loaded.
 */
public class SystemLessonDetailPresenter extends BasePresenter<SystemLessonDetailView> {

    public void loadLesson(String coursePhaseLid) {
        SystemLessonDetailView view = getView();
        if (view != null) {
            view.showError(-1, YMApplication.getInstance().getString(R.string.lesson_data_unavailable));
        }
    }

    /**
     * Buy pressed: a guest is sent to log in, a user picks the goods.
     */
    public void checkBuy() {
        SystemLessonDetailView view = getView();
        if (view == null) {
            return;
        }
        if (UserSession.checkLoginStatus()) {
            view.showBuyDialog();
        } else {
            view.goToLogin();
        }
    }

    /**
     * Orders the goods at its price (in hundredths of a yuan): WeChat pays a priced goods, a free
     * one is checked straight away.
     */
    public void buy(GoodsModel goods) {
        int actualAccount = (int) Math.round(goods.getOriginalPrice() * 100);
        int paymentMode = actualAccount > 0 ? 1 : 11;
        SystemLessonDetailView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }
        RetrofitClient.getInstance().getApiService()
                .bookOrder(UserSession.getUser().getUserToken(), LessonOrderBody.create(goods, actualAccount, paymentMode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LessonOrderCallback(this, paymentMode));
    }

    public void queryOrder(String orderLid) {
        RetrofitClient.getInstance().getApiService()
                .getOrderStatus(UserSession.getUser().getUserToken(), orderLid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LessonOrderStatusCallback(this));
    }
}
