/*
 * Marker interface that extends PresenterContract and adds no methods.
 */
package com.evrirex.yummy.app.business.user.exchange;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface ExchangePresenterApi extends PresenterContract {

}
