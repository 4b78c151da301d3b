/*
 * Handles the save-student-info response. On status 200 it stores the token, user id and new name
 * in the session, registers the user for statistics and reports success to the view. Otherwise it
 * reports failure with the server text or a default message. Each path ends by dismissing the
 * progress dialog that saveStudentInfo opened, and each outcome is logged.
 */
package com.evrirex.yummy.app.business.user.modify;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.data.network.model.SaveStudentInfoRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

class SaveInfoObserver extends BaseObserver<SaveStudentInfoRespMsg> {

    final UserInfoModifyPresenter presenter;
    /**
     * The English name sent in the save request, written into the session only after the server
     * accepts it.
     */
    final String name;

    SaveInfoObserver(UserInfoModifyPresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    public void onSuccess(SaveStudentInfoRespMsg responseMessage) {
        if (responseMessage != null && responseMessage.getStatusCode() == 200) {
            // Uses the token and user id that the presenter read in loadStudentInfo, so the
            // session is recorded for the user that was loaded.
            UserSession.saveLoginToken(presenter.token, presenter.userId, name);
            StatisticsUtil.registerLoginUser(presenter.userId);
            UserInfoModifyView view = presenter.getView();
            if (view != null)
                view.onSaveInfo(true, "");
            YMLog.actionInfo("Register", "registingInfo", "className--{}*success", UserInfoModifyPresenter.TAG);
        } else {
            UserInfoModifyView view = presenter.getView();
            String err = "保存用户信息失败";
            // err starts as the default message and is replaced by the status text only when a
            // response exists.
            if(responseMessage == null) {
                YMLog.actionInfo("Register", "registingInfo", "className--{}*error--message is null", UserInfoModifyPresenter.TAG);
            }else {
                err = responseMessage.getStatusText();
                YMLog.actionInfo("Register", "registingInfo", "className--{}*getStatusText--{}", UserInfoModifyPresenter.TAG, responseMessage.getStatusText());
            }
            if (view != null)
                view.onSaveInfo(false, err);
        }
        // Runs after both branches so the dialog closes whether the save succeeded or not.
        BaseView view = presenter.getView();
        if (view != null)
            view.dismissProgressDialog();
    }

    public void onFailure(Throwable e) {
        e.printStackTrace();
        UserInfoModifyView view = presenter.getView();
        if (view != null) {
            // A thrown error reports failure and closes the dialog together, inside one null
            // check.
            view.onSaveInfo(false, "保存用户信息失败");
            view.dismissProgressDialog();
        }
        YMLog.debug(UserInfoModifyPresenter.TAG, "accept err = " + e.getMessage());
        YMLog.actionError("Register", "registingInfo","className--{}*errormessage--{}", UserInfoModifyPresenter.TAG, e.toString());
    }
}
