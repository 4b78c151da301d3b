/*
 * Handles the result of a sensitive-word check. A status 200 response passes its data and the
 * caller's flag on to the view. A response with another status shows its status text, and a thrown
 * error shows a fixed message and is logged.
 */
package com.evrirex.yummy.app.business.user.modify;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class CheckWordObserver extends BaseObserver<BaseRespMsg<CheckSensitiveWordModel>> {

    final UserInfoModifyPresenter presenter;
    /**
     * Echoed back unchanged as the checkHead argument of onCheckWordResult.
     */
    final boolean flag;

    CheckWordObserver(UserInfoModifyPresenter presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    /**
     * Errors raised by the request end here. getView may return null, so the view is guarded, and
     * when attached it gets error code 0.
     */
    public void onFailure(Throwable e) {
        BaseView view = presenter.getView();
        if (view != null) {
            view.showError(0, "数据异常");
        }
        YMLog.info(UserInfoModifyPresenter.TAG, "checkSensitiveWord error = " + e.toString());
    }

    public void onSuccess(BaseRespMsg<CheckSensitiveWordModel> checkSensitiveWordModelBaseRespMsg) {
        if (checkSensitiveWordModelBaseRespMsg != null && checkSensitiveWordModelBaseRespMsg.getStatusCode() == 200) {
            UserInfoModifyView view = presenter.getView();
            if (view != null) {
                view.onCheckWordResult(checkSensitiveWordModelBaseRespMsg.getData(), flag);
            }
        } else {
            BaseView view = presenter.getView();
            if (view != null) {
                view.showError(0, checkSensitiveWordModelBaseRespMsg.getStatusText());
            }
        }
    }
}
