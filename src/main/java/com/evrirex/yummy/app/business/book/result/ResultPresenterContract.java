/*
 * Marker contract with no members of its own, implemented by ResultPresenter on top of
 * PresenterContract.
 */
package com.evrirex.yummy.app.business.book.result;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface ResultPresenterContract extends PresenterContract {
}
