// Stand-in for the X5 (TBS) web SDK: the answer to a page's prompt dialog, which can carry text.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {

    void confirm(String result);
}
