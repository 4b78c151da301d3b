package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.merger;

import okhttp3.D;

public class HeaderMerger implements RequestMerger {
    @Override
    public D mergeRequest(D baseRequest, D newRequest) {
        // With no base, newRequest is returned as is. When a base exists, newRequest must be
        // non-null.
        if (baseRequest == null)
            return newRequest;

        // Starts from newRequest and copies three values from baseRequest over it.
        D.a_2 builder = newRequest.i();
        builder.e(baseRequest.o());
        builder.b(baseRequest.g());
        builder.a(baseRequest.k());
        return builder.a();
    }
}
