package com.garrora.imonkey.lib_usermigration.widget.network.api;

/**
 * Envelope of the migration API: {"code": 0, "msg": "...", "data": {...}}. code 0 is success.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
