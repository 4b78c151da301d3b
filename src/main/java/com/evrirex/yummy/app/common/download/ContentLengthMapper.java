package com.evrirex.yummy.app.common.download;

import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * Declared as a mapper from a bodiless Response to a Long.
 */
class ContentLengthMapper implements Function<Response<Void>, Long> {

    /**
     * Returns the Content-Length header, or -1 when the response gives none.
     */
    @Override
    public Long apply(Response<Void> response) throws Exception {
        String length = response.headers().get("Content-Length");
        return length == null || length.isEmpty() ? -1L : Long.parseLong(length);
    }
}
