/*
 * Empty contract the presenter implements; it adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface SystemClassView extends PresenterContract {
}
