/*
 * Receives the home-page load result: on success it stores the bean on the presenter, then pushes
 * it to any attached view and closes the refresh header; on failure it logs, shows a toast and
 * only closes the header.
 */
package com.evrirex.yummy.app.home;

import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.ToastUtil;

class HomeDataObserver extends BaseObserver<HomeBean> {
    final HomePresenter presenter;

    HomeDataObserver(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HomeBean homeBean) {
        // Stored even when no view is attached, so the data is kept on the presenter.
        presenter.homeBean = homeBean;
        HomeView resultView = presenter.getView();
        if (resultView != null) {
            resultView.onHomeLoaded(homeBean);
            resultView.finishRefresh();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        YMLog.debug(HomePresenter.TAG, throwable.getMessage());
        ToastUtil.showToast("加载失败，请检查网络设置");
        HomeView resultView = presenter.getView();
        if (resultView != null) {
            resultView.finishRefresh();
        }
    }
}
