package com.evrirex.yummy.app.business.book.result;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.BookResultModle;

/**
 * What the result presenter needs from its screen: show the finish data with the submitted type,
 * and receive a prepared WeChat SendMessageToWX.Req.
 */
interface ResultView extends BaseView {

    void showResultView(BookResultModle result, int mode);

    void sendReq(SendMessageToWX.Req req);
}
