package com.evrirex.yummy.app.common.ymjsbridge.module;

/**
 * A value that can be handed to JavaScript as a literal.
 */
public interface JsObject {
    String convertJS();
}
