/*
 * Turns the student-info response into an updateStudent call on the view, when one is present.
 * Status 200 passes the data, and every other case passes null. Status 401 or 20003 also clears
 * the user session before passing null. A failure passes null too and logs the error.
 */
package com.evrirex.yummy.app.business.splash;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentCallback extends BaseObserver<BaseRespMsg<StudentModel>> {

    final SplashPresenter presenter;

    StudentCallback(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable e) {
        // The view is updated before logging, so the splash proceeds even on a network error.
        SplashView view = presenter.getView();
        if (view != null) {
            view.updateStudent(null);
        }
        YMLog.error("SplashPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> result) {
        SplashView view = presenter.getView();
        if (result != null) {
            if (result.getStatusCode() == 200) {
                if (view != null) {
                    view.updateStudent(result.getData());
                }
            } else if (result.getStatusCode() == 401 || result.getStatusCode() == 20003) {
                presenter.clearUserSession();
                if (view != null) {
                    view.updateStudent(null);
                }
            } else {
                if (view != null) {
                    view.updateStudent(null);
                }
            }
        } else {
            if (view != null) {
                view.updateStudent(null);
            }
        }
    }
}
