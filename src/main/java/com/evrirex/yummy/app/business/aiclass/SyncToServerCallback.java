/*
 * Logs the result of syncing to the server and does nothing else: status 200 logs success, other
 * statuses log the status text as a warning, a null reply logs an info line, and request errors
 * log a warning.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class SyncToServerCallback extends BaseObserver<BaseRespMsg<Object>> {
    private static final String TAG = "AIClassPresenter";
    final AIClassPresenter presenter;

    SyncToServerCallback(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 调起异常返回的数据
     *
     * @param e 异常的消息描述
     */
    @Override
    public void onFailure(Throwable e) {
        YMLog.warn(TAG, "syncToServer throwable error = {}", e.toString());
    }


    @Override
    public void onSuccess(BaseRespMsg<Object> value) {
        if (value == null) {
            YMLog.info(TAG, "syncToServer objectBaseRespMsg == null");
            return;
        }

        if (value.getStatusCode() == 200) {
            YMLog.info(TAG, "syncToServer success");
        } else {
            YMLog.warn(TAG, "syncToServer error = {}", value.getStatusText());
        }
    }
}
