/*
 * Marker contract for SettingPresenter that adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface SettingPresenterContract extends PresenterContract {
}
