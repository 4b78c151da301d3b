/*
 * Marker contract for PreBookOrderPresenter; it adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface PreBookOrderPresenterContract extends PresenterContract {

}
