/*
 * Turns a downloaded response body into a Bitmap inside downloadPhotoBackground, so decoding runs
 * on the io scheduler rather than the main thread.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

@Instrumented
class ResponseToBitmapFunction implements Function<ResponseBody, Bitmap> {
    final TakePhotoPresenter presenter;

    ResponseToBitmapFunction(TakePhotoPresenter photoPresenter) {
        presenter = photoPresenter;
    }

    @Override
    public Bitmap apply(ResponseBody responseBody) throws Exception {
        // bytes() buffers the whole body in memory, and the full array is then decoded from offset
        // 0.
        byte[] data = responseBody.bytes();
        return BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
    }
}
