/*
 * Marker interface that ties the presenter to the shared presenter contract and adds no methods of
 * its own.
 */
package com.evrirex.yummy.app.business.user.modify;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface UserInfoModifyContract extends PresenterContract {
}
