/*
 * Callbacks that the webview package's share, picture-download and photo-save handlers use to
 * report results to the view.
 */
package com.evrirex.yummy.app.common.webview;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.evrirex.yummy.app.common.base.BaseView;

public interface ShareView extends BaseView {
    void onPhotoSave(String path);

    void onPicDownLoadFailed();

    void onPicDownLoadSuccess(SendMessageToWX.Req req);

    void onSharedSuccess(SendMessageToWX.Req req);
}
