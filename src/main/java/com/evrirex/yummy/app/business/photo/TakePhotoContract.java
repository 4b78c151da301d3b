/*
 * Marker contract for the photo presenter that adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.photo;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface TakePhotoContract extends PresenterContract {
}
