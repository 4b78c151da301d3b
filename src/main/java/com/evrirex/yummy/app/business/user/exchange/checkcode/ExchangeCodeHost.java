/*
 * Empty marker extending PresenterContract, implemented by ExchangeCodePresenter.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface ExchangeCodeHost extends PresenterContract {
}
