/*
 * Handles the punch card response: it stores the bean on the presenter and, when there is one,
 * tells the view whether to show the punch card and whether to refresh the list.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.model.PunchCardBean;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class PunchCardObserver extends BaseObserver<PunchCardBean> {
    final PunchCardPresenter presenter;
    final boolean refreshAfterLoad;

    PunchCardObserver(PunchCardPresenter presenter, boolean refreshAfterLoad) {
        this.presenter = presenter;
        this.refreshAfterLoad = refreshAfterLoad;
    }

    @Override
    public void onSuccess(PunchCardBean bean) {
        // Stored before the null check, so a null response clears punchCard and openSkipUrl then
        // does nothing.
        presenter.punchCard = bean;
        if(bean == null) {
            return;
        }

        StudyView v = presenter.getView();
        if(v != null) {
            // refreshAfterLoad is the flag given to queryPunchCard and is passed on unchanged.
            v.setRefreshState(bean.isIsShowPunchCard(), refreshAfterLoad);
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}
