/*
 * Runs when a subscription starts, receiving its Disposable, and shows the default placeholder
 * adapter only when the presenter reports the device available and a view is still attached.
 */
package com.evrirex.yummy.app.business.study.detail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ShowInitAdapterConsumer implements Consumer<Disposable> {
    final CourseDetailLoader holder;

    ShowInitAdapterConsumer(CourseDetailLoader holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        if (holder.presenter.isDeviceAvailable()) {
            StudyDetailView view = holder.presenter.getView();
            if (view != null) {
                view.initDefaultAdapter();
            }
        }
    }
}
