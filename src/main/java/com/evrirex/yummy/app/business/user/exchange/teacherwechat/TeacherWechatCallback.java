/*
 * Receives the teacher lookup response on the main thread and turns it into one view call. A 200
 * status hands the data, possibly null, to showTeacher with the attempt number, and a transport
 * failure does the same with null, so both feed the fragment's retry loop. A 401 or 20003 status
 * clears the user session and opens login. Any other status shows its code and text, and a null
 * body shows code -10000 with a data-empty message. Every branch fetches the view again and does
 * nothing if it is null.
 */
package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import android.util.Log;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Teacher;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class TeacherWechatCallback extends BaseObserver<BaseRespMsg<Teacher>> {
    final TeacherWechatRequestAction requestOwner;

    TeacherWechatCallback(TeacherWechatRequestAction requestOwner) {
        this.requestOwner = requestOwner;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The failure is logged before the view is looked up, so it is recorded even when the
        // screen is already gone.
        if (null != throwable) {
            String exception = Log.getStackTraceString(throwable);
            YMLog.actionError("ExchangeCode", "requestGetTeacherWechatApiCallback",
                "className--{}*exception--{}",
                TeacherWechatPresenter.CLASS_NAME, exception);
        }

        TeacherWechatView view = requestOwner.presenter.getView();
        if (null != view) {
            // Passing null instead of showing an error makes a failed request count as one
            // attempt, and the fragment keeps retrying until attempt 15.
            view.showTeacher(null, requestOwner.retryCount);
        }
    }

    @Override
    public void onSuccess(BaseRespMsg<Teacher> msg) {
        if (null != msg) {
            // The teacher's WeChat id is read only after a null check on the data, and the attempt
            // number is logged with it.
            YMLog.actionInfo("ExchangeCode", "requestGetTeacherWechatApiCallback",
                "className--{}*statusCode--{}*teacherWeChat--{}*num--{}",
                TeacherWechatPresenter.CLASS_NAME, msg.getStatusCode(),
                null != msg.getData() ? msg.getData().getTeacherWeChat() : "data empty", requestOwner.retryCount);

            if (msg.getStatusCode() == 200) {
                TeacherWechatView view = requestOwner.presenter.getView();
                if (null != view) {
                    view.showTeacher(msg.getData(), requestOwner.retryCount);
                }
            } else if (msg.getStatusCode() == 401
                || msg.getStatusCode() == 20003) {
                requestOwner.presenter.clearUserSession();
                TeacherWechatView view = requestOwner.presenter.getView();
                if (null != view) {
                    view.openLoginActivity();
                }
            } else {
                TeacherWechatView view = requestOwner.presenter.getView();
                if (null != view) {
                    view.showError(msg.getStatusCode(), msg.getStatusText());
                }
            }
        } else {
            TeacherWechatView view = requestOwner.presenter.getView();
            if (null != view) {
                view.showError(-10000,
                    YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
    }
}
