/*
 * Wraps an emitted Bitmap in a WeChat image message whose title and description come from the
 * ShareBean. It then builds a send request and hands it to the presenter's ShareView if one is
 * attached.
 */
package com.evrirex.yummy.app.common.webview;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ShareBean;

class ShareBitmapConsumer implements io.reactivex.functions.Consumer<Bitmap> {
    final WebViewPresenter presenter;
    final ShareBean shareBean;
    final int scene;

    ShareBitmapConsumer(WebViewPresenter presenter, ShareBean shareBean, int scene) {
        this.presenter = presenter;
        this.shareBean = shareBean;
        this.scene = scene;
    }

    @Override
    public void accept(Bitmap bitmap) {
        YMLog.debug("WebViewPresenter", "newBase64ToBitmap run will invoke wechat");
        WXImageObject imgObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = shareBean.title;
        msg.description = shareBean.desc;
        msg.mediaObject = imgObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id comes from the presenter's appendTimestamp with the webpage label.
        req.transaction = presenter.appendTimestamp("webpage");
        req.message = msg;
        // Scene 1 selects a chat session; any other value, such as 0 or 2, posts to the timeline.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        ShareView view = presenter.getView();
        if (view != null) {
            view.onSharedSuccess(req);
        }
    }
}
