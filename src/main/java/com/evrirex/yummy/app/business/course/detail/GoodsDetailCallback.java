/*
 * Subscriber for loadGoodsDetail's request; each outcome first closes the progress dialog that
 * loadGoodsDetail opened, then binds the detail or passes a code and text to showError.
 */
package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.GoodsGroupDetail;

/**
 * Status 200 binds the detail; any other outcome is shown as an error.
 */
class GoodsDetailCallback extends BaseObserver<BaseRespMsg<GoodsGroupDetail>> {
    final GoodsDetailPresenter presenter;

    GoodsDetailCallback(GoodsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseRespMsg<GoodsGroupDetail> resp) {
        GoodsDetailView view = presenter.getView();
        // A detached view means the screen is gone; the reply is dropped and no dialog is touched.
        if (view == null) {
            return;
        }
        view.dismissProgressDialog();
        if (resp == null) {
            // -10000 marks an empty reply, shown with a local string; a server error keeps its own
            // status code and text, and a transport failure uses -1.
            view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
        } else if (resp.getStatusCode() == 200) {
            view.bindGoodsDetail(resp.getData());
        } else {
            view.showError(resp.getStatusCode(), resp.getStatusText());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        GoodsDetailView view = presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
            view.showError(-1, e.getMessage());
        }
    }
}
