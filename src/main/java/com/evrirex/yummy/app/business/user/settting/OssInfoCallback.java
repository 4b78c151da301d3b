/*
 * Receives the upload-info reply that UserTokenConsumer requests and routes it by status code to
 * the presenter's view. It reaches the presenter through that parent consumer.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class OssInfoCallback extends BaseObserver<BaseRespMsg<OssInfoModel>> {
    final UserTokenConsumer parent;

    OssInfoCallback(UserTokenConsumer parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failures are only logged, and the view is not told.
        YMLog.error("SettingPresenter", throwable, "getCosxmlInfo error");
    }

    @Override
    public void onSuccess(BaseRespMsg<OssInfoModel> model) {
        if (model != null) {
            // Status 200 hands the payload to the view. 401 clears the stored session before
            // opening login. Any other code shows the server's own code and text.
            if (model.getStatusCode() == 200) {
                SettingView view = parent.presenter.getView();
                if (view != null) {
                    view.updateOssInfo(model.getData());
                }
            } else if (model.getStatusCode() == 401) {
                parent.presenter.clearUserSession();
                SettingView view2 = parent.presenter.getView();
                if (view2 != null) {
                    view2.openLoginActivity();
                }
            } else {
                SettingView view3 = parent.presenter.getView();
                if (view3 != null) {
                    view3.showError(model.getStatusCode(), model.getStatusText());
                }
            }
        } else {
            // A null reply shows the fixed code -10000 with a localized empty-data message.
            SettingView view4 = parent.presenter.getView();
            if (view4 != null) {
                view4.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }
}
