// Stand-in for the X5 (TBS) web SDK: the extension the X5 core adds to a WebView. The stand-in
// WebView has no X5 core, so getX5WebViewExtension() never returns one.
package com.tencent.smtt.export.external.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle data);
}
