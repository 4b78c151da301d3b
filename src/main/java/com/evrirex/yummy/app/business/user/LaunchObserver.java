/*
 * Handles the app launch response for a TokenConsumer, reading that consumer's presenter and type.
 * A 200 passes the launch data and the type to the view. A 401 clears the session and opens login.
 * Other codes and a null body show an error. The progress dialog is dismissed on every path,
 * failure included.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.log.YMLog;

class LaunchObserver extends BaseObserver<BaseRespMsg<AppLaunch>> {
    final TokenConsumer parent;


    LaunchObserver(TokenConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Throwable e) {
        // The view can be gone by the time the response arrives, so each access is null-checked.
        UserView view = parent.presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
        YMLog.error("UserPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<AppLaunch> model) {
        if (model != null) {
            if (model.getStatusCode() == 200) {
                UserView view = parent.presenter.getView();
                if (view != null) {
                    view.onLaunchLoaded(model.getData(), parent.type);
                }
            } else if (model.getStatusCode() == 401) {
                parent.presenter.clearUserSession();
                UserView view = parent.presenter.getView();
                if (view != null) {
                    view.openLoginActivity();
                }
            } else {
                UserView view = parent.presenter.getView();
                if (view != null) {
                    view.showError(model.getStatusCode(), model.getStatusText());
                }
            }
        } else {
            UserView view = parent.presenter.getView();
            if (view != null) {
                // -10000 is a local code for an empty body, shown with the data_is_empty text.
                view.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }

        // Runs after every branch, so the dialog closes on success, error codes and an empty body
        // alike.
        UserView view = parent.presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
    }
}
