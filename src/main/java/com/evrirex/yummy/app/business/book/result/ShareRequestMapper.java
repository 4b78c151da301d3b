/*
 * Turns the downloaded image bytes into a WeChat webpage share request. It decodes and scales the
 * image to a 150x150 PNG thumbnail, builds the title and description from presenter.result, stamps
 * the transaction, and picks the scene from shareType. It runs as the map step of
 * sendShareRequest, so presenter.result must already be set.
 */
package com.evrirex.yummy.app.business.book.result;

import android.graphics.Bitmap;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

@Instrumented
class ShareRequestMapper implements Function<ResponseBody, SendMessageToWX.Req> {
    final ResultPresenter presenter;
    final String url;
    final int shareType;

    ShareRequestMapper(ResultPresenter parent, String shareUrl, int type) {
        presenter = parent;
        url = shareUrl;
        shareType = type;
    }

    @Override
    public SendMessageToWX.Req apply(ResponseBody t) throws Exception {

        byte[] bytes = t.bytes();
        // Bytes that cannot be decoded give null; the message is then sent without thumbData.
        Bitmap thumb = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);

        // Scaled to exactly 150x150 whatever the aspect ratio; createScaledBitmap can return the
        // same bitmap when it is already that size, hence the identity check before recycling the
        // original.
        Bitmap bitmap = thumb != null ? Bitmap.createScaledBitmap(thumb, 150, 150, true) : null;
        if (thumb != null && thumb != bitmap) {
            thumb.recycle();
        }
        // compressToPng is told to recycle, which frees the scaled bitmap once it is encoded.
        byte[] thumbBytes = bitmap != null ? ResultPresenter.compressToPng(bitmap, true) : null;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "快来听听我家【" + presenter.result.getEnglishName() + "】给【"
                + presenter.result.getBookNameEn() +
                "】配音的作品";
        // Only type 1 gets the age and book-count description; any other type gets an empty one.
        if (shareType == 1) {
            msg.description = "我家宝贝今年" + presenter.result.getAge() + "岁，已经为"
                    + presenter.result.getBookNum() + "本绘本配音啦";
        } else {
            msg.description = "";
        }
        msg.thumbData = thumbBytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp keeps each transaction distinct, such as "webpage" followed by the current
        // milliseconds.
        req.transaction = presenter.withTimestamp("webpage");
        req.message = msg;
        // Type 1 goes to a chat session; every other type, 0 and 2 included, goes to the timeline.
        if (shareType == 1) {
            //把消息发送到微信对话框
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return req;
    }
}
