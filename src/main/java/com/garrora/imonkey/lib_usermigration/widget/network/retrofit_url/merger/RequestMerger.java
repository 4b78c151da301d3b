/*
 * Strategy contract that combines a base request with a new one into the request to send.
 */
package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.merger;

import okhttp3.Request;

public interface RequestMerger {
    Request mergeRequest(Request baseRequest, Request newRequest);
}
