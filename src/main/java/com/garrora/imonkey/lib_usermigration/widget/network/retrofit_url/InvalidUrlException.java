/*
 * Unchecked exception whose message carries the configured url, or a fixed marker text when the
 * url is null or empty.
 */
package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {
    public InvalidUrlException(String url) {
        super("You've configured an invalid url : " + (TextUtils.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }
}
