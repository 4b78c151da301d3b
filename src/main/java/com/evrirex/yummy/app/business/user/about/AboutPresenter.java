/*
 * Presenter contract for the about screen; adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.user.about;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface AboutPresenter extends PresenterContract {
}
