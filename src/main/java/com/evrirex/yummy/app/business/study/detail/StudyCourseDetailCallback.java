/*
 * Routes the course-detail response to the presenter's view by status code. A 200 refreshes the
 * course list. A 401 or 20003 clears the user session and shows the signed-out state. Any other
 * code shows the server's status text, and a null response shows a local empty-data error.
 * Failures reach onFailure, which does nothing.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;

class StudyCourseDetailCallback extends BaseObserver<BaseRespMsg<StudyCourseDetailModel>> {

    final StudyDetailPresenter presenter;

    StudyCourseDetailCallback(final StudyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<StudyCourseDetailModel> studyCourseResp) {
        if (studyCourseResp != null) {
            if (studyCourseResp.getStatusCode() == 200) {
                final StudyDetailView view = this.presenter.getView();
                if (view != null) {
                    view.refreshCourseListByData(studyCourseResp.getData());
                }
            } else if (studyCourseResp.getStatusCode() == 401 ||
                    studyCourseResp.getStatusCode() == 20003) {
                // The session is cleared before the view check, so this happens even when no view
                // is attached.
                this.presenter.clearUserSession();
                final StudyDetailView view = this.presenter.getView();
                if (view != null) {
                    view.notLogin();
                }
            } else {
                final StudyDetailView view = this.presenter.getView();
                if (view != null) {
                    // The server's own code and text are passed through unchanged; for example, a
                    // 500 reply shows code 500 with its status text.
                    view.showError(studyCourseResp.getStatusCode(), studyCourseResp.getStatusText());
                }
            }
        } else {
            final StudyDetailView view = this.presenter.getView();
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
