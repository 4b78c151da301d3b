/*
 * Receives the background image decoded from a download and passes it to the presenter's current
 * view. On failure it passes null, so the view learns either way that the load has ended. Both
 * paths do nothing once the view is detached. The presenter adds this observer to its disposables,
 * so clearing them stops delivery.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class BackgroundPhotoObserver extends BaseObserver<Bitmap> {
    final TakePhotoPresenter presenter;

    BackgroundPhotoObserver(TakePhotoPresenter photoPresenter) {
        super();
        presenter = photoPresenter;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        YMLog.debug("TakePhotoPresenter", "downloadPhotoBackground success");
        TakePhotoViewCallbacks callbacks = presenter.getView();
        if (callbacks != null) {
            callbacks.onPhotoBackground(bitmap);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.debug("TakePhotoPresenter", "downloadPhotoBackground error" + e.toString());
        TakePhotoViewCallbacks callbacks = presenter.getView();
        if (callbacks != null) {
            callbacks.onPhotoBackground(null);
        }
    }

    @Override
    public void onComplete() {

    }
}
