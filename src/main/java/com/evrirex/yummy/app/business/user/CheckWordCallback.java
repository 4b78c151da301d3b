/*
 * Delivers the result of a sensitive-word check to the presenter's view. A 200 status passes the
 * check data and the showResult flag on, and any other status shows the server's status text. A
 * failed request shows a generic error and is logged.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class CheckWordCallback extends BaseObserver<BaseRespMsg<CheckSensitiveWordModel>> {
	/**
	 * Passed back unchanged to onCheckWordResult. The submit click sends true and the focus-loss
	 * check sends false.
	 */
	final boolean showResult;
	final EngNamePresenter presenter;
	CheckWordCallback(EngNamePresenter presenter,boolean showRestul) {
		super();
		this.presenter = presenter;
		this.showResult = showRestul;
	}

	@Override
	public void onFailure(Throwable e) {
		if (presenter.view != null) {
			presenter.view.showMyError("数据异常");
		}
		YMLog.info("EngNamePresenter", "checkSensitiveWord error = " + e.toString());
	}

	@Override
	public void onSuccess(BaseRespMsg<CheckSensitiveWordModel> model) {
		if (model != null && model.getStatusCode() == 200) {
			if (presenter.view != null) {
				presenter.view.onCheckWordResult(model.getData(), showResult);
			}
		} else {
			if (presenter.view != null) {
				presenter.view.showMyError(model.getStatusText());
			}
		}
	}
}
