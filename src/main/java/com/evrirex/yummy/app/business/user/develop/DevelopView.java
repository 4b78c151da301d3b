/*
 * Marker view interface that extends BaseView and adds no methods.
 */
package com.evrirex.yummy.app.business.user.develop;

import com.evrirex.yummy.app.common.base.BaseView;

public interface DevelopView extends BaseView {

}
