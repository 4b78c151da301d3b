/*
 * Declares no members of its own; everything comes from PresenterContract.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface AddressView extends PresenterContract {
}
