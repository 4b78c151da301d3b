/*
 * Observer for the student info request started by loadStudentInfo; it forwards a 200 result to
 * the presenter's current view.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentInfoCallback extends BaseObserver<BaseRespMsg<StudentModel>> {

    final ExperiencePresenter presenter;

    StudentInfoCallback(ExperiencePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> baseRespMsg) {
        if (baseRespMsg.getStatusCode() == 200) {
            // The view is fetched at delivery time and checked, since the presenter may no longer
            // have one.
            ExperienceDetailView view = presenter.getView();
            if (view != null) {
                view.updateStudentInfo(baseRespMsg.getData());
            }
        }
    }

    /**
     * Failures leave the view unchanged and are not logged.
     */
    @Override
    public void onFailure(Throwable e) {
    }
}
