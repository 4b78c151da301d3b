/*
 * Marker contract for the address edit presenter; it adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface AddressEditPresenterContract extends PresenterContract{
}
