/*
 * Presenter type with no members of its own beyond PresenterContract.
 */
package com.evrirex.yummy.app.business.dispatch;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface DispatchPresenter extends PresenterContract {

}
