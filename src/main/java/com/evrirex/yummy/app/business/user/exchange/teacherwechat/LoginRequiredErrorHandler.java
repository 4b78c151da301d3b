/*
 * Handles an error from the presenter's user lookup by sending the visible screen to the login
 * flow and then logging the throwable's stack trace. Each of the two steps is skipped on its own:
 * the login step when the view is detached, and the logging step when the throwable is null.
 */
package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import android.util.Log;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

class LoginRequiredErrorHandler implements Consumer<Throwable> {
    final TeacherWechatPresenter presenter;

    LoginRequiredErrorHandler(TeacherWechatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        TeacherWechatView view = presenter.getView();
        if (null != view) {
            view.openLoginActivity();
        }

        if (null != throwable) {
            String exception = Log.getStackTraceString(throwable);
            YMLog.actionError("ExchangeCode", "requestGetTeacherWechatApiCallback",
                "className--{}*exception--{}",
                TeacherWechatPresenter.CLASS_NAME, exception);
        }
    }
}
