/*
 * Requests region data for the address picker. loadAddresses wraps the current user in a Single
 * and hands it, on the main thread, to an AreaRequestConsumer carrying the type and parent id, or
 * to AreaErrorConsumer on failure.
 */
package com.evrirex.yummy.app.business.user.address;

import android.os.Handler;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

public class AddressListPresenter extends BasePresenter<AddressPickerDataView> implements AddressBaseView {

	static final String TAG = "Y";
	private Handler handler;
	io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

	@Override
	public void detachView() {
		super.detachView();
		// clear disposes pending lookups so no callback reaches a detached view, and it leaves the
		// composite usable for later loads.
		disposables.clear();
		handler = null;
	}

	public void loadAddresses(int type, long parentId) {

		disposables.add(io.reactivex.Single
				.just(UserSession.getUser())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new AreaRequestConsumer(this, type, parentId), new AreaErrorConsumer(this)));

	}

}
