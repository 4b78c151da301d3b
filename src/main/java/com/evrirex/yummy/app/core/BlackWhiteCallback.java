/*
 * Receives the reply to the black/white list request and stores it in the GlobalControlData
 * singleton. Any failure stores null, which clears the cached list and switches the server-side
 * flag off.
 */
package com.evrirex.yummy.app.core;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.BlackWhiteConfigListModel;

import java.util.List;

final class BlackWhiteCallback extends BaseObserver<BaseRespMsg<List<BlackWhiteConfigListModel>>> {
    @Override
    public void onFailure(Throwable e) {
        YMLog.warn("GlobalControlData", "requestBlackWhiteList error = {}", e.toString());
        GlobalControlData.getInstance().setConfigList(null);
    }

    @Override
    public void onSuccess(BaseRespMsg<List<BlackWhiteConfigListModel>> listBaseRespMsg) {
        // A null response or any status other than 200 is handled like a network error, so an
        // older list is not kept.
        if (null == listBaseRespMsg || listBaseRespMsg.getStatusCode() != 200) {
            YMLog.info("GlobalControlData", "requestBlackWhiteList error");
            GlobalControlData.getInstance().setConfigList(null);
        } else {
            YMLog.info("GlobalControlData", "requestBlackWhiteList success");
            GlobalControlData.getInstance().setConfigList(listBaseRespMsg.getData());
        }
    }
}
