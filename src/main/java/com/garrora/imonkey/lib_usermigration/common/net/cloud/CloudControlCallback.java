/*
 * Result callback for a cloud control fetch: data on success, nothing on failure.
 */
package com.garrora.imonkey.lib_usermigration.common.net.cloud;

public interface CloudControlCallback<T> {
    void onSuccess(T data);
    void onFailure();
}
