/*
 * Alternative envelope with public fields bound by Moshi to the JSON keys code, msg,
 * current_timestamp and data; here code is a string, not an int.
 */
package com.evrirex.yummy.app.data.network.model;

import com.squareup.moshi.Json;

public class BaseResponse<T> {

    @Json(name = "code")
    public String code;

    @Json(name = "msg")
    public String msg;

    @Json(name = "current_timestamp")
    public String current_timestamp;

    @Json(name = "data")
    public T data;

}
