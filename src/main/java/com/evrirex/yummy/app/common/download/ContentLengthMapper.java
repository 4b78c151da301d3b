package com.evrirex.yummy.app.common.download;

import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * Declared as a mapper from a bodiless Response to a Long.
 */
class ContentLengthMapper implements Function<Response<Void>, Long> {
}
