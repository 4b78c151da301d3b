package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Marker interface that adds nothing beyond PresenterContract.
 */
interface MainBaseView extends PresenterContract{
}
