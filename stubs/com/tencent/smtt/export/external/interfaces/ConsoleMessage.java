// Stand-in for the X5 (TBS) web SDK: a console line from the page, as given to
// WebChromeClient.onConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    String message();

    String sourceId();

    int lineNumber();
}
