// Stand-in for the X5 (TBS) web SDK: lets a WebViewClient go on with or stop a load that hit a
// certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
