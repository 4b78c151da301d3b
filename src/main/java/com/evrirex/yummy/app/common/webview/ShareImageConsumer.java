/*
 * Wraps an emitted Bitmap in a WeChat image message with an empty title and description. It builds
 * the send request and passes it to the attached ShareView.
 */
package com.evrirex.yummy.app.common.webview;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

class ShareImageConsumer implements io.reactivex.functions.Consumer<Bitmap> {
    final WebViewPresenter presenter;
    final int scene;

    ShareImageConsumer(WebViewPresenter presenter, int scene) {
        this.presenter = presenter;
        this.scene = scene;
    }

    @Override
    public void accept(Bitmap bitmap) {
        WXImageObject imgObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = "";
        msg.description = "";
        msg.mediaObject = imgObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = presenter.appendTimestamp("webpage");
        req.message = msg;
        // Only scene 1 targets a chat session; every other value goes to the timeline.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // With no attached view the request is built and then dropped.
        ShareView view = presenter.getView();
        if (view != null) {
            view.onSharedSuccess(req);
        }
    }
}
