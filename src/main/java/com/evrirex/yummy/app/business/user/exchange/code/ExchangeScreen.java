/*
 * Marker contract for ExchangePresenter; it adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface ExchangeScreen extends PresenterContract {

}
