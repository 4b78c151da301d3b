/*
 * Handles the reply to the unbind request. When built with refreshView set, the presenter logs out
 * whether the request succeeded or failed. Otherwise the reply is ignored, apart from failures
 * being logged.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class UnbindCallback extends BaseObserver<BaseRespMsg<Object>> {
    final SettingPresenter presenter;
    final boolean refreshView;

    UnbindCallback(SettingPresenter presenter, boolean refreshView) {
        super();
        this.presenter = presenter;
        this.refreshView = refreshView;
    }

    @Override
    public void onFailure(Throwable throwable) {
        YMLog.error("SettingPresenter", throwable, "解除绑定请求失败");
        if (refreshView) {
            presenter.logOut();
        }
    }

    @Override
    public void onSuccess(BaseRespMsg<Object> respMsg) {
        if (refreshView) {
            presenter.logOut();
        }
    }
}
