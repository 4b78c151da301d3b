package com.evrirex.yummy.app.study;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs when the request subscribes. If the view is attached, it checks the network and prepares
 * the default adapter before data arrives.
 */
class StudyRefreshConsumer implements Consumer<Disposable> {
    final RefreshConsumer params;
    final StudyView view;

    StudyRefreshConsumer(RefreshConsumer params, StudyView view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        if (params.owner.isViewAttached()) {
            // As on the home tab, the network check comes first: it shows the list and its entries
            // again after notLogin hid them (or the offline placeholder when nothing is cached).
            params.owner.checkNetDevice();
            StudyView studyView = (StudyView) params.owner.getView();
            if (studyView != null) {
                studyView.initDefaultAdapter();
            }
        } else {
            // Disposing stops any result callback. The refresh and loading state is then ended on
            // the captured view.
            disposable.dispose();
            if (params.mode == 1) {
                view.finishRefresh();
            } else if (params.mode == 2) {
                view.finishLoadMore();
            }
            if (params.refresh) {
                if (view != null) {
                    view.hideLoading();
                }
            }

        }
    }
}
