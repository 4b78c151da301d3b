/*
 * Receives the student-info response started by StudentInfoLoader and pushes its data to the
 * presenter's view only when the response is non-null with status 200; any other status, or a
 * failure, leaves the view unchanged.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;

class StudentInfoCallback extends BaseObserver<BaseRespMsg<StudentModel>> {

    final StudentInfoLoader loader;

    StudentInfoCallback(final StudentInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> studentRespMsg) {
        if (studentRespMsg != null && studentRespMsg.getStatusCode() == 200) {
            final StudyDetailView view = this.loader.presenter.getView();
            if (view != null) {
                view.updateStudent(studentRespMsg.getData());
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

}
