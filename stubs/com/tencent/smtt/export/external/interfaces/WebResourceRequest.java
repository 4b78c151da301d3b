// Stand-in for the X5 (TBS) web SDK: the request a WebViewClient callback is about.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
