/*
 * Wraps an HTTP response as a JSON object that the bridge can hand to the JavaScript side. The
 * response JSON sits under response, with optional responseCode and responseText keys, and
 * convertJS returns the serialized text. A JSONException from put is only printed, so that key is
 * left absent.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.ymjsbridge.module.JsObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseJsObject extends JSONObject implements JsObject {

    public HttpResponseJsObject(JSONObject jsonObject) {
        try {
            super.put("response", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setResponseCode(int code) {
        try {
            super.put("responseCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String convertJS() {
        YMLog.debug("HttpResponseJsObject", "convertJS:{}", toString());
        return toString();
    }

    public void setResponseText(String responseText) {
        try {
            super.put("responseText", responseText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
