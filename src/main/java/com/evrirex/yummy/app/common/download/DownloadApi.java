/*
 * Retrofit endpoints for streamed GET downloads to absolute URLs: one full fetch that keeps the
 * response wrapper, one ranged body fetch, and one ranged probe whose Void body leaves only status
 * and headers.
 */
package com.evrirex.yummy.app.common.download;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Observable<Response<ResponseBody>> fetchResponse(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> fetchRange(@Header("RANGE") String end, @Url String url);

    @Streaming
    @GET
    Observable<Response<Void>> probeRange(@Header("RANGE") String end, @Url String url);
}
