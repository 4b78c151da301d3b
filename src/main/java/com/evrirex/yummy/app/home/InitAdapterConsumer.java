/*
 * Takes a subscription's Disposable, which it ignores, and when the presenter's network check
 * passes and a view is attached, asks that view to build its default adapter.
 */
package com.evrirex.yummy.app.home;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 监听网络后设置Adapter
 */
class InitAdapterConsumer implements Consumer<Disposable> {
    final HomePresenter presenter;

    InitAdapterConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        boolean netDeviceAvailable = presenter.checkNetDevice();
        if (netDeviceAvailable) {
            HomeView homeView = presenter.getView();
            if (homeView != null) {
                homeView.initDefaultAdapter();
            }
        }
    }
}
