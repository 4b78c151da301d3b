package com.evrirex.yummy.app.common.ymjsbridge.module;

/**
 * A JavaScript function passed to a bridge method; apply calls it with the given value.
 */
public interface JBCallback {
    void apply(JsObject result);
}
