/*
 * View contract for the web view that adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface WebViewView extends PresenterContract {
}
