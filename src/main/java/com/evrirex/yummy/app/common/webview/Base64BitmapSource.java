/*
 * Flowable source that reads a PNG data URI from the base64String query parameter, decodes it to a
 * Bitmap and emits that bitmap once.
 */
package com.evrirex.yummy.app.common.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class Base64BitmapSource implements FlowableOnSubscribe<Bitmap> {
    final WebViewPresenter presenter;
    final Uri uri;

    Base64BitmapSource(WebViewPresenter presenter, Uri uri) {
        this.presenter = presenter;
        this.uri = uri;
    }

    @Override
    public void subscribe(FlowableEmitter<Bitmap> e) throws Exception {
        String base64String = uri.getQueryParameter("base64String");
        // Only values that contain the PNG data-URI prefix are kept, with the first occurrence of
        // the prefix removed; for example "data:image/png;base64,XYZ" becomes "XYZ".
        if (!TextUtils.isEmpty(base64String) && base64String.contains("data:image/png;base64,")) {
            base64String = base64String.replaceFirst("data:image/png;base64,", "");
        } else {
            base64String = null;
        }
        byte[] bs = Base64.decode(base64String, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bs, 0, bs.length);
        // A null bitmap means the bytes were not a decodable image; that case is only logged and
        // nothing is emitted.
        if (bitmap == null) {
            YMLog.debug("WebViewPresenter", "base64String to bitmap result is null");
        } else {
            e.onNext(bitmap);
        }
    }
}
