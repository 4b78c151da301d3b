/*
 * Marker interface that extends PresenterContract and adds no methods.
 */
package com.evrirex.yummy.app.business.user.develop;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface DevelopPresenterApi extends PresenterContract {

}
