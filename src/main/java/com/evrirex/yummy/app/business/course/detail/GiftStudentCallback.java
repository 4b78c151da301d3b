/*
 * Subscriber for the student reload that refreshGoodsDetail starts; it reads the presenter's view
 * at delivery time rather than holding one.
 */
package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.StudentModel;

/**
 * Hands the reloaded student to the gift reminder; failures are only logged.
 */
class GiftStudentCallback extends BaseObserver<BaseRespMsg<StudentModel>> {
    final GoodsDetailPresenter presenter;

    GiftStudentCallback(GoodsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> resp) {
        GoodsDetailView view = presenter.getView();
        // Skips a detached view, a null response and any status other than 200, so the reminder
        // only receives data from a successful reply.
        if (view != null && resp != null && resp.getStatusCode() == 200) {
            view.showGiftReminder(resp.getData());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.error("GoodsDetailPresenter", e, "");
    }
}
