/*
 * Callback contract that receives a base request and a new request and returns nothing.
 */
package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url;

import okhttp3.Request;

public interface RequestMergeCallback {
    void mergeRequest(Request baseRequest, Request newRequest);
}
