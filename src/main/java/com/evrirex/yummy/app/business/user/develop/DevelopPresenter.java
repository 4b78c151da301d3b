package com.evrirex.yummy.app.business.user.develop;

import com.evrirex.yummy.app.common.base.BasePresenter;

/**
 * A presenter with no behaviour beyond BasePresenter. It is created in createPresenter.
 */
public class DevelopPresenter extends BasePresenter<DevelopView> implements DevelopPresenterApi {

}
