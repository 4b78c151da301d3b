/*
 * Builds a WeChat webpage-share request from a downloaded image. The response bytes are decoded,
 * scaled to a 150 by 150 thumbnail and turned into PNG bytes, then attached to a webpage message
 * with the stored url, title and description.
 */
package com.evrirex.yummy.app.common.webview;

import android.graphics.Bitmap;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import okhttp3.ResponseBody;

class WebpageShareMapper implements io.reactivex.functions.Function<ResponseBody, SendMessageToWX.Req> {
    final WebViewPresenter presenter;
    final String url;
    final String title;
    final String desc;
    final int scene;

    WebpageShareMapper(WebViewPresenter presenter, String url, String title, String desc, int scene) {
        this.presenter = presenter;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.scene = scene;
    }

    @Override
    public SendMessageToWX.Req apply(ResponseBody respBody) throws Exception {
        byte[] data = respBody.bytes();
        Bitmap raw = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);

        // 缩略图大小 150*150
        Bitmap bitmap = raw == null ? null : Bitmap.createScaledBitmap(raw,
                150,
                150,
                true);
        // createScaledBitmap can return the same object when the size already matches, so raw is
        // recycled only when a new bitmap was made; a 150 by 150 source keeps its single copy.
        if (raw != null && raw != bitmap) {
            raw.recycle();
        }

        // If the bytes were not an image, bitmap is null and the message goes out with no
        // thumbnail data.
        byte[] bytes = bitmap == null ? null : WebViewPresenter.bitmapToPngBytes(bitmap, true);

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = presenter.appendTimestamp("webpage");
        req.message = msg;
        // Scene 1 is a chat session, and every other value is the timeline.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return req;
    }
}
