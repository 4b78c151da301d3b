package com.evrirex.yummy.app.common.ymjsbridge.common;

/**
 * Answers the page's prompt call; the text becomes the prompt's return value in JavaScript.
 */
public interface IPromptResult {
    void confirm(String result);
}
