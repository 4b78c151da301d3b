/*
 * Map step of captureView that renders the view with the presenter's createBitmapFromView. A null
 * view or an undrawable view yields null, which RxJava 2 turns into an error.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.functions.Function;

class ViewToBitmapFunction implements Function<View, Bitmap> {
    final TakePhotoPresenter presenter;

    ViewToBitmapFunction(TakePhotoPresenter photoPresenter) {
        presenter = photoPresenter;
    }

    @Override
    public Bitmap apply(View view) throws Exception {
        Bitmap result = null;
        if (null != view) {
            result = presenter.createBitmapFromView(view);
        }
        return result;
    }
}
