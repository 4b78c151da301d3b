/*
 * Marker contract for the splash presenter; it adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.splash;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface SplashPresenterContract extends PresenterContract {
}
