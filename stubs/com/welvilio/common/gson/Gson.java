package com.welvilio.common.gson;

/**
 * Stand-in for the monitoring agent's bundled Gson: hands each call on to com.google.gson.Gson
 * (which is final, hence a wrapper and not a subclass).
 */
public class Gson {

    private final com.google.gson.Gson delegate = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return delegate.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return delegate.toJson(src);
    }
}
