package com.evrirex.yummy.app.business.user.address;

import android.os.Handler;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

public class AddressListPresenter extends BasePresenter<AddressPickerDataView> implements AddressBaseView {

	static final String TAG = "Y";
	private Handler handler;
	io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

	@Override
	public void detachView() {
		super.detachView();
		disposables.a();
		handler = null;
	}

	/**
	 * Resolves the current user first, then passes type and parentId to AreaRequestConsumer. A
	 * failure to resolve the user goes to AreaErrorConsumer.
	 */
	public void loadAddresses(int type, long parentId) {

		io.reactivex.x
				.a(UserSession.getUser())
				.b(io.reactivex.h.b_2.b())
				.a(io.reactivex.a.b.b_2.a())
				.a(new AreaRequestConsumer(this, type, parentId), new AreaErrorConsumer(this));

	}

}
