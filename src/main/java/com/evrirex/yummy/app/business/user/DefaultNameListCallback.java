/*
 * Stores the list from the loadNames request whose second argument is 0 in the presenter's
 * nameList, which openSearch later hands to the search page; failures are only logged.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class DefaultNameListCallback extends BaseObserver<EngNameListRespMsg> {
	final EngNamePresenter presenter;

	DefaultNameListCallback(EngNamePresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(EngNameListRespMsg model) {
		if (model != null && model.getStatusCode() == 200) {
			presenter.nameList = model.getData();
		}

	}

	@Override
	public void onFailure(Throwable e) {
		YMLog.error("EngNamePresenter", e, "");
	}
}
