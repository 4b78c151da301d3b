/*
 * Builds a request from newRequest's url, method and body, but with baseRequest's headers, cache
 * control and tag; a null base returns newRequest as is.
 */
package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.merger;

import okhttp3.Request;

public class HeaderMerger implements RequestMerger {
    @Override
    public Request mergeRequest(Request baseRequest, Request newRequest) {
        if (baseRequest == null)
            return newRequest;

        Request.Builder builder = newRequest.newBuilder();
        // headers() replaces every header of newRequest rather than adding to them.
        builder.headers(baseRequest.headers());
        builder.cacheControl(baseRequest.cacheControl());
        builder.tag(baseRequest.tag());
        return builder.build();
    }
}
