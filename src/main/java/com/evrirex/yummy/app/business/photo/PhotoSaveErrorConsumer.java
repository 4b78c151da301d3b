/*
 * Handles an error from the presenter's savePhoto chain by passing a null path to
 * onPhotoSaveSuccess, the same callback that success uses, so the view must read null as a failed
 * save.
 */
package com.evrirex.yummy.app.business.photo;

import io.reactivex.functions.Consumer;

class PhotoSaveErrorConsumer implements Consumer<Throwable> {
    final TakePhotoPresenter presenter;

    PhotoSaveErrorConsumer(TakePhotoPresenter photoPresenter) {
        presenter = photoPresenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        TakePhotoViewCallbacks callbacks = presenter.getView();
        if (callbacks != null) {
            callbacks.onPhotoSaveSuccess(null);
        }
    }
}
