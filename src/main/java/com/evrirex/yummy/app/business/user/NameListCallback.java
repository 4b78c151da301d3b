/*
 * Receives the suggested name list requested by loadNames. A 200 status with a view present pushes
 * the data to the view. The progress dialog shown by loadNames is dismissed on success with any
 * status and also on failure, which is logged.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class NameListCallback extends BaseObserver<EngNameListRespMsg> {


	final EngNamePresenter presenter;
	NameListCallback(EngNamePresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(EngNameListRespMsg model) {
		if (model != null && model.getStatusCode() == 200 && presenter.view != null) {
			presenter.view.updateEngNameList(model.getData());
		}
		if (presenter.view != null) {
			presenter.view.dismissProgressDialog();
		}

	}

	@Override
	public void onFailure(Throwable e) {
		if (presenter.view != null) {
			presenter.view.dismissProgressDialog();
		}
		YMLog.error("EngNamePresenter", e, "");
	}
}
