/*
 * Handles the student info response for UserInfoPresenter. A 200 stores the response in
 * UserSession, then passes the student to the view. The codes 401, 20003 and 20014 all clear the
 * session and show the logged-out state. Any other code, or a null body, is shown as an error.
 * When built with showProgress true, the loading indicator is dismissed on the failure path and on
 * every success path, so a caller that showed it must pass true.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.UserSession;

class StudentObserver extends BaseObserver<BaseRespMsg<StudentModel>> {
    final UserInfoPresenter presenter;
    /**
     * Whether this request owns the loading indicator. False leaves it untouched on both paths.
     */
    final boolean showProgress;

    StudentObserver(UserInfoPresenter presenter, boolean showProgress) {
        this.presenter = presenter;
        this.showProgress = showProgress;
    }

    @Override
    public void onFailure(Throwable e) {
        if (showProgress) {
            UserView view = presenter.getView();
            if (view != null) {
                view.dismissLoading();
            }
        }

        YMLog.error("UserPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> studentModelBaseRespMsg) {
        if (studentModelBaseRespMsg != null) {
            if (studentModelBaseRespMsg.getStatusCode() == 200) {
                // Saved before the view update, so the session holds the new data even when no
                // view is attached.
                UserSession.saveStudentInfo(studentModelBaseRespMsg);
                UserView view = presenter.getView();
                if (view != null) {
                    view.updateStudent(studentModelBaseRespMsg.getData());
                }
            } else if (studentModelBaseRespMsg.getStatusCode() == 401
                    || studentModelBaseRespMsg.getStatusCode() == 20003
                    || studentModelBaseRespMsg.getStatusCode() == 20014) {
                // These three codes are handled alike: the session is cleared first, then notLogin
                // resets the screen to the login prompt.
                presenter.clearUserSession();
                UserView view = presenter.getView();
                if (view != null) {
                    view.notLogin();
                }
            } else {
                UserView view = presenter.getView();
                if (view != null) {
                    view.showError(studentModelBaseRespMsg.getStatusCode(), studentModelBaseRespMsg.getStatusText());
                }
            }
        } else {
            UserView view = presenter.getView();
            if (view != null) {
                // -10000 is a local code for an empty body.
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }

        if (showProgress) {
            //进度条 消失
            UserView view = presenter.getView();
            if (view != null) {
                view.dismissLoading();
            }
        }
    }
}
