/*
 * When a result arrives, tells the presenter's view that cache clearing finished, and does nothing
 * if no view is attached.
 */
package com.evrirex.yummy.app.business.user.settting;

import io.reactivex.functions.Consumer;

class ClearCacheConsumer implements Consumer<Object> {
    final SettingPresenter presenter;

    ClearCacheConsumer(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        SettingView view = presenter.getView();
        if (view != null) {
            view.clearCacheComplete();
        }
    }
}
