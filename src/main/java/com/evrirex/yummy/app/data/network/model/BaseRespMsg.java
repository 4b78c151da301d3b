/*
 * Generic response envelope with a request id, status code, status text and typed data payload; it
 * has getters only and no setters or constructor arguments.
 */
package com.evrirex.yummy.app.data.network.model;

/**
 * 接口响应
 * @param <T> 数据体
 */
public class BaseRespMsg<T> {
    private String requestId;
    private int statusCode;
    private String statusText;//消息
    private T data;//响应数据

    public T getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }
}
