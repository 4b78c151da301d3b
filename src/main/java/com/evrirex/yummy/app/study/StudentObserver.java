/*
 * Shows the student info on the presenter's view when the reply is non-null with status 200 and a
 * view is attached; any other reply and any failure are ignored.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentObserver extends BaseObserver<BaseRespMsg<StudentModel>> {
    final LoginConsumer loader;

    StudentObserver(LoginConsumer loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> responseInfo) {
        if (responseInfo != null && responseInfo.getStatusCode() == 200) {
            StudyView view = (StudyView) loader.owner.getView();
            if (view != null) {
                view.updateStudent(responseInfo.getData());
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}
