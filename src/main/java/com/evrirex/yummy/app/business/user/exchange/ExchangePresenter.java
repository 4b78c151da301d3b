package com.evrirex.yummy.app.business.user.exchange;

import com.evrirex.yummy.app.common.base.BasePresenter;

/**
 * A presenter with no behaviour beyond BasePresenter. It is created in createPresenter.
 */
public class ExchangePresenter extends BasePresenter<ExchangeView> implements ExchangePresenterApi {

}
