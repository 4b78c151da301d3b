/*
 * Map step of savePhoto that renders the view and writes it as a JPEG, returning the file path.
 * When there is no view or no bitmap, it returns null, and RxJava 2 then signals an error instead
 * of emitting a value.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.functions.Function;

class ViewToPathFunction implements Function<View, String> {
    final TakePhotoPresenter presenter;
    ViewToPathFunction(TakePhotoPresenter photoPresenter) {
        presenter = photoPresenter;
    }

    @Override
    public String apply(View view) throws Exception {
        Bitmap targetBitmap = null;
        if (view != null) {
            targetBitmap = presenter.createBitmapFromView(view);
        }
        if (null == targetBitmap) {
            return null;
        }
        return presenter.saveBitmapToFile(targetBitmap);
    }
}
