/*
 * Marker interface that adds no methods to PresenterContract.
 */
package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface WordCardPresenter2 extends PresenterContract {
}
