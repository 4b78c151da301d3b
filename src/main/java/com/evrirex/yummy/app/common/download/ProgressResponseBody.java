/*
 * Wraps an OkHttp response body so its bytes flow through ProgressSource and are counted by the
 * speed monitor. Length and media type come straight from the wrapped body.
 */
package com.evrirex.yummy.app.common.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private okhttp3.Headers listener;
    private ResponseBody delegate;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(okhttp3.Headers listener, ResponseBody delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is made once and then reused, so repeated source() calls share one
        // stream and the same bytes are never counted twice.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(delegate.source()));
        }
        return bufferedSource;

    }

    private Source source(Source source) {
        return new ProgressSource(this, source);
    }
}
