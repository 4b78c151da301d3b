/*
 * Loads one page of the study list once the user is known, using the paging values it was built
 * with. The view is read from the presenter once and passed both to StudyRefreshConsumer, which
 * runs on subscription, and to StudyListCallback, which gets the result.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class RefreshConsumer implements Consumer<User> {
    final PunchCardPresenter owner;
    final boolean refresh;
    final int page;
    final int pageSize;
    final int mode;

    RefreshConsumer(PunchCardPresenter owner, boolean refresh, int page, int pageSize, int mode) {
        this.owner = owner;
        this.refresh = refresh;
        this.page = page;
        this.pageSize = pageSize;
        this.mode = mode;
    }

    @Override
    public void accept(User user) throws Exception {
        YMLog.debug("StudyModule", "action={},isLogin={}", "loginStatus", true);
        String userToken = user.getUserToken();
        StudyView view = (StudyView) owner.getView();
        // The view may be null here; that same reference is passed to both helpers below.
        if (refresh && view != null) {
            view.showLoading();
        }
        RetrofitClient.getInstance().getApiService().getStudyList(userToken, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new StudyRefreshConsumer(this, view))
                .subscribe(new StudyListCallback(this, view));
    }
}
