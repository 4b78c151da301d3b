/*
 * Treats an error in the cache-clearing stream the same as success: the view, if attached, is told
 * clearing is complete, and the error is dropped.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class ClearCacheErrorConsumer implements Consumer<Throwable> {
    final SettingPresenter presenter;

    ClearCacheErrorConsumer(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        SettingView view = presenter.getView();
        if (view != null) {
            view.clearCacheComplete();
        }
    }
}
