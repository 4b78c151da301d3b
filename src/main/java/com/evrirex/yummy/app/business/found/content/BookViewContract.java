/*
 * Empty marker interface that only inherits PresenterContract's members.
 */
package com.evrirex.yummy.app.business.found.content;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface BookViewContract extends PresenterContract {

}
