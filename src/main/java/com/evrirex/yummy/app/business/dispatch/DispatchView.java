/*
 * View callbacks that open one of two destinations, chosen by the presenter.
 */
package com.evrirex.yummy.app.business.dispatch;

import com.evrirex.yummy.app.common.base.BaseView;

public interface DispatchView extends BaseView {
    void openSplashActivity();
    void openTargetActivity();
}
