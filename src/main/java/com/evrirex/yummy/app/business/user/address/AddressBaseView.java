/*
 * Marker interface: extends PresenterContract and declares no methods of its own.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface AddressBaseView extends PresenterContract {
}
