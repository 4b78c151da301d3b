/*
 * Marker interface with no members over PresenterContract; ExchangeAddressPresenter implements it.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface ExchangeAddressBaseView extends PresenterContract {
}
