/*
 * Empty contract that OrderPresenter implements; it adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.user.ordr;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface OrderPresenterContract extends PresenterContract {
}
