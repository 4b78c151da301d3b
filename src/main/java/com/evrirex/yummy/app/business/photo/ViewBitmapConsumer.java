/*
 * Delivers a bitmap rendered by captureView to the attached view, together with the id given to
 * captureView, so one callback can serve several captured views. Nothing is delivered after the
 * view detaches.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

class ViewBitmapConsumer implements Consumer<Bitmap> {
    final TakePhotoPresenter presenter;
    final int viewId;

    ViewBitmapConsumer(TakePhotoPresenter takePhotoPresenter, int id) {
        presenter = takePhotoPresenter;
        viewId = id;
    }

    @Override
    public void accept(Bitmap bitmap) throws Exception {
        TakePhotoViewCallbacks callbacks = presenter.getView();
        if (callbacks != null) {
            callbacks.onBitmapGetFromView(viewId, bitmap);
        }
    }
}
