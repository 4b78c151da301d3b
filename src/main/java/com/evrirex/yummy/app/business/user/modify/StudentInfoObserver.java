/*
 * Turns the student-info response into a single onStudentInfo call on the view. Status 200 passes
 * the data, and every other response passes null after an error is shown. Status 401 or 20003
 * first clears the user session through the presenter. A thrown error instead marks the network as
 * unavailable and logs it, without calling onStudentInfo.
 */
package com.evrirex.yummy.app.business.user.modify;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentInfoObserver extends BaseObserver<BaseRespMsg<StudentModel>> {

    final UserInfoModifyPresenter presenter;

    StudentInfoObserver(UserInfoModifyPresenter presenter) {
        this.presenter = presenter;
    }

    public void onFailure(Throwable e) {
        UserInfoModifyView view = presenter.getView();
        if (view != null)
            view.isNetDeviceAvailable(false);
        YMLog.error(UserInfoModifyPresenter.TAG, e, "");
    }

    public void onSuccess(BaseRespMsg<StudentModel> messageBaseRespMsg) {
        if (messageBaseRespMsg != null) {
            if (messageBaseRespMsg.getStatusCode() == 200) {
                UserInfoModifyView view = presenter.getView();
                if (view != null)
                    view.onStudentInfo(messageBaseRespMsg.getData());
            } else if (messageBaseRespMsg.getStatusCode() == 401 || messageBaseRespMsg.getStatusCode() == 20003) {
                presenter.clearUserSession();
                UserInfoModifyView view = presenter.getView();
                if (view != null) {
                    view.showError(0, "not Login");
                    view.onStudentInfo(null);
                }
            } else {
                UserInfoModifyView view = presenter.getView();
                if (view != null) {
                    view.showError(messageBaseRespMsg.getStatusCode(), messageBaseRespMsg.getStatusText());
                    view.onStudentInfo(null);
                }
            }
        } else {
            UserInfoModifyView view = presenter.getView();
            if (view != null) {
                // A null response uses code -10000 and a string resource rather than a server
                // message.
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
                view.onStudentInfo(null);
            }
        }
    }
}
