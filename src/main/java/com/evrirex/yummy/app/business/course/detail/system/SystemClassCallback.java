/*
 * Handles the class-detail response. On status 200 it stores the model on the presenter, where the
 * purchase dialog and the recommendation request later read it, then gives the model to the view.
 * On failure it logs the error and closes the progress dialog.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.SystemClassModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class SystemClassCallback extends BaseObserver<BaseRespMsg<SystemClassModel>> {
    final SystemClassPresenter presenter;

    SystemClassCallback(SystemClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable throwable) {
        YMLog.error(SystemClassPresenter.TAG, throwable, "");
        SystemClassDetailView view = presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    @Override
    public void onSuccess(BaseRespMsg<SystemClassModel> model) {
        if (model.getStatusCode() == 200) {
            SystemClassDetailView view = presenter.getView();
            // Stored before the view call, so the presenter already holds the model when the view
            // reacts.
            presenter.classModel = model.getData();
            view.setSaleSystemDetail(presenter.classModel);
        }
    }
}
