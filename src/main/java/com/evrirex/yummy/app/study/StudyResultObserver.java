/*
 * Turns the enter-course-schedule result into view updates: status 200 shows the empty count only
 * for type 2 requests, 401 or 20003 clears the user session and shows the login state, any other
 * code shows that code and its text, and a null body shows a fixed data-empty error. A transport
 * failure is only logged.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

/**
 * Handles the enterCourseSchedule response. The field named presenter holds the request, and
 * presenter.presenter is the PunchCardPresenter.
 */
class StudyResultObserver extends BaseObserver<BaseRespMsg<Object>> {
    final StudyRequestConsumer presenter;

    StudyResultObserver(StudyRequestConsumer request) {
        this.presenter = request;
    }

    @Override
    public void onFailure(Throwable e) {
        // Only logged; the view is not told, so no error is shown on a failed request.
        YMLog.error("StudyPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<Object> bean) {
        if (bean != null) {
            if (bean.getStatusCode() == 200) {
                // For type values other than 2, a 200 response leaves the view unchanged.
                if(presenter.type == 2) {
                    StudyView v = presenter.presenter.getView();
                    if(v != null) {
                        v.showEmptyCount(presenter.position);
                    }
                }
            } else if(bean.getStatusCode() == 401 || bean.getStatusCode() == 20003) {
                presenter.presenter.clearUserSession();
                StudyView v = presenter.presenter.getView();
                if(v != null) {
                    v.notLogin();
                }
            } else {
                StudyView v = presenter.presenter.getView();
                if(v != null) {
                    v.showError(bean.getStatusCode(), bean.getStatusText());
                }
            }
        } else {
            StudyView v = presenter.presenter.getView();
            if (v != null) {
                // -10000 marks an empty body, as opposed to a status code from the server.
                v.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }

}
