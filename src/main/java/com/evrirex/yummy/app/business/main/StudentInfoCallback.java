/*
 * Sorts the student info reply requested by UserConsumer by status code. A code of 200 sends the
 * data and the original requestType to the view, 401 or 20003 clears the user session, and any
 * other code shows its status text.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentInfoCallback extends BaseObserver<BaseRespMsg<StudentModel>> {
    final UserConsumer parent;

    StudentInfoCallback(UserConsumer parent) {
        this.parent = parent;
    }

    /**
     * A failure is only logged, and the view is not told.
     */
    @Override
    public void onFailure(Throwable t) {
        YMLog.error("MainPresenter", t, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> studentModelBaseRespMsg) {
        if (studentModelBaseRespMsg != null) {
            if (studentModelBaseRespMsg.getStatusCode() == 200) {
                MainView view = parent.presenter.getView();
                if (view != null) {
                    view.updateStudent(studentModelBaseRespMsg.getData(), parent.requestType);
                }
            } else if (studentModelBaseRespMsg.getStatusCode() == 401
                    || studentModelBaseRespMsg.getStatusCode() == 20003) {
                // This path makes no view call; clearing the session is its only effect.
                parent.presenter.clearUserSession();
            } else {
                MainView view = parent.presenter.getView();
                if (view != null) {
                    view.showError(studentModelBaseRespMsg.getStatusCode(), studentModelBaseRespMsg.getStatusText());
                }
            }
        } else {
            // A null reply is shown with the fixed code -10000 and the data_is_empty string.
            MainView view = parent.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }
}
