/*
 * Pushes a fetched student record to the view when the response status is 200 and the view is
 * still attached. Failures and other statuses are ignored.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentInfoCallback extends BaseObserver<BaseRespMsg<StudentModel>> {
    final SystemClassPresenter presenter;

    StudentInfoCallback(SystemClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> model) {
        if (model.getStatusCode() == 200) {
            // The view can be null once detached, so it is checked before use.
            SystemClassDetailView view = presenter.getView();
            if (view != null) {
                view.updateStudentInfo(model.getData());
            }
        }
    }
}
