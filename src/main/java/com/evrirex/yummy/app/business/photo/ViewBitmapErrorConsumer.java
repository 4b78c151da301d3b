/*
 * Reports a failed captureView as a null bitmap for the same view id, through the same callback as
 * success. A null map result also arrives here, because RxJava 2 treats it as an error.
 */
package com.evrirex.yummy.app.business.photo;

import io.reactivex.functions.Consumer;

class ViewBitmapErrorConsumer implements Consumer<Throwable> {
    final TakePhotoPresenter presenter;
    final int viewId;

    ViewBitmapErrorConsumer(TakePhotoPresenter takePhotoPresenter, int id) {
        presenter = takePhotoPresenter;
        viewId = id;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        TakePhotoViewCallbacks callbacks = presenter.getView();
        if (callbacks != null) {
            callbacks.onBitmapGetFromView(viewId, null);
        }
    }
}
