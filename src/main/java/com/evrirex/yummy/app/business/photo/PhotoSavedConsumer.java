/*
 * Delivers the file path produced by savePhoto to the attached view on the main thread, and does
 * nothing once the view has been detached.
 */
package com.evrirex.yummy.app.business.photo;

import io.reactivex.functions.Consumer;

class PhotoSavedConsumer implements Consumer<String> {
    final TakePhotoPresenter presenter;

    PhotoSavedConsumer(TakePhotoPresenter photoPresenter) {
        presenter = photoPresenter;
    }

    @Override
    public void accept(String photoPath) throws Exception {
        TakePhotoViewCallbacks callbacks = presenter.getView();
        if (callbacks != null) {
            callbacks.onPhotoSaveSuccess(photoPath);
        }
    }
}
