package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url;

import okhttp3.D;

public interface RequestMergeCallback {
    /**
     * Receives the base and new values and returns nothing, unlike RequestMerger.
     */
    void mergeRequest(D baseRequest, D newRequest);
}
