/*
 * View contract for the about screen; adds nothing to BaseView.
 */
package com.evrirex.yummy.app.business.user.about;

import com.evrirex.yummy.app.common.base.BaseView;

public interface AboutView extends BaseView{
}
