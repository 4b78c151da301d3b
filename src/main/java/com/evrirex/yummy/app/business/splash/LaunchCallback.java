/*
 * Passes the app-launch response to the splash view. The data goes through only on status 200. A
 * failure, a null response or any other status is passed on as null, which still marks the launch
 * step as done. Each path skips the view call when presenter.getView() returns null.
 */
package com.evrirex.yummy.app.business.splash;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class LaunchCallback extends BaseObserver<BaseRespMsg<AppLaunch>> {

    final SplashPresenter presenter;

    LaunchCallback(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable e) {
        SplashView view = presenter.getView();
        if (view != null) {
            view.updateLaunch(null);
        }
    }

    @Override
    public void onSuccess(BaseRespMsg<AppLaunch> result) {
        SplashView view = presenter.getView();
        if (result == null || result.getStatusCode() != 200) {
            if (view != null) {
                view.updateLaunch(null);
            }
        } else {
            AppLaunch model = result.getData();
            if (view != null) {
                view.updateLaunch(model);
            }
        }
    }
}
