package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.merger;

import okhttp3.D;

public interface RequestMerger {
    /**
     * HeaderMerger accepts a null baseRequest and then returns newRequest unchanged.
     */
    D mergeRequest(D baseRequest, D newRequest);
}
