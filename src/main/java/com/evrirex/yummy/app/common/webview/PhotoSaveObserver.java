/*
 * Reports the result of saving a photo to the presenter's ShareView: the saved path on success and
 * null on failure.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class PhotoSaveObserver extends BaseObserver<String> {
    final WebViewPresenter presenter;

    PhotoSaveObserver(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String path) {
        ShareView view = presenter.getView();
        // With no attached view the result is dropped.
        if (view != null) {
            view.onPhotoSave(path);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ShareView view = presenter.getView();
        if (view != null) {
            view.onPhotoSave(null);
        }
    }

    @Override
    public void onComplete() {
    }
}
