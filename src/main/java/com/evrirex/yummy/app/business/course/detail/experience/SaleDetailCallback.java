/*
 * Observer for the goods group detail request; it writes the result into the presenter's shared
 * goodsGroupDetail field before handing it to the view.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

/**
 * Receives the goods group detail. Non-200 responses only dismiss the progress dialog.
 */
class SaleDetailCallback extends BaseObserver<BaseRespMsg<GoodsGroupDetail>> {
    final ExperienceDetailView view;
    final ExperiencePresenter presenter;

    SaleDetailCallback(ExperiencePresenter presenter, ExperienceDetailView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.error(ExperiencePresenter.TAG, e, "");
        // Closes the progress dialog shown by loadExperienceDetail.
        view.dismissProgressDialog();
    }

    @Override
    public void onSuccess(BaseRespMsg<GoodsGroupDetail> goodsGroupDetailBaseRespMsg) {
        if (goodsGroupDetailBaseRespMsg.getStatusCode() == 200) {
            // Stored on the presenter first so that openBookingPicker and onSelected can use it.
            presenter.goodsGroupDetail = goodsGroupDetailBaseRespMsg.getData();
            view.setSaleExperienceDetail(presenter.goodsGroupDetail);

        } else {
            view.dismissProgressDialog();
        }
    }
}
