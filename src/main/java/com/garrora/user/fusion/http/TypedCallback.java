package com.garrora.user.fusion.http;

import com.alibaba.fastjson.JSON;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.log.UmsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the reply's data into the type given by setType and hands it to an ApiCallback. With
 * report type 1 the outcome is also reported to UMS.
 */
public class TypedCallback<T> extends BaseCallback {
    /**
     * Code for a reply whose data does not parse into the expected type.
     */
    static final int CODE_PARSE_ERROR = -2;

    private final ApiCallback<T> callback;
    private final int reportType;
    private Class<T> type;
    private String url;

    public TypedCallback(ApiCallback<T> callback) {
        this(callback, 0);
    }

    public TypedCallback(ApiCallback<T> callback, int reportType) {
        this.callback = callback;
        this.reportType = reportType;
    }

    public void setType(Class<T> type) {
        this.type = type;
    }

    /**
     * Set by FusionHttpClient so the report names the request.
     */
    void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onSuccess(Object response) {
        T result;
        try {
            // A reply without data still gives an object, with every field at its default.
            String json = response != null ? response.toString() : "{}";
            result = JSON.parseObject(json, type);
        } catch (Exception e) {
            onError(CODE_PARSE_ERROR, "bad response: " + e.getMessage(), false);
            return;
        }
        report(0, "");
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        onError(code, msg, true);
    }

    @Override
    void onError(int code, String msg, boolean businessError) {
        report(code, msg);
        if (callback != null) {
            callback.onError(new TalAccErrorMsg(code, msg, businessError));
        }
    }

    private void report(int code, String msg) {
        if (reportType != 1) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url + "");
        params.put("code", code + "");
        params.put("msg", msg + "");
        UmsLogger.getInstance().reportLog(params, "requestResult", "request result");
    }
}
