/*
 * Handles the server reply to entering a lesson. A reply with data copies its room, lesson and
 * quiz ids into the AIClassConfig singleton, and status 200 then hands off to the presenter to
 * load lesson resources. Statuses 20003 and 401 clear the user session and ask for a new login,
 * while a null reply, any other status or a request error shows the enter-failed dialog. Every
 * failure path reports to StatisticsUtil with code 204 and a message naming the cause.
 */
package com.evrirex.yummy.app.business.aiclass;

import androidx.room.EmptyResultSetException;

import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;

class EnterLessonCallback extends BaseObserver<LessonEnterRespMsg> {
    private static final String TAG = "AIClassPresenter";
    final AIClassPresenter presenter;

    EnterLessonCallback(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LessonEnterRespMsg respMsg) {
        // A null reply returns here, before the config is touched or any status is read.
        if (respMsg == null) {
            // getView2 may return null, so each dialog in this class is shown only when a view is
            // present.
            AIClassView classView = presenter.getView2();
            if (classView != null) {
                classView.showEnterFailedDialog(presenter.courseLid, presenter.moduleRefLid);
            }
            //提交资源错误
            StatisticsUtil.reportEnterClassFailed(
                    ClassManager.getInstance().getEnterModuleType(),
                    204,
                    presenter.moduleRefLid,
                    presenter.courseLid,
                    "enterLesson：respMsg==null");
            return;
        }

        // Without data the config keeps whatever ids an earlier call stored, and a 200 status
        // still goes on to load resources with them.
        if (respMsg.getData() != null) {
            AIClassConfig.getInstance().setClassId(respMsg.getData().lessonModuleRoomLid);
            AIClassConfig.getInstance().setEventUrl(respMsg.getData().lessonModuleRoomLid);
            AIClassConfig.getInstance().setPingInterval(respMsg.getData().lessonLid);
            AIClassConfig.getInstance().setCoursewarePath(respMsg.getData().quizId);
        }

        // The getters read back the values just set, so the log shows this reply's
        // lessonModuleRoomLid, lessonLid and quizId, or older values when data was missing.
        YMLog.debug(TAG, "Call Lesson Enter Server Api Success...lessonModuleRoomLid={},lessonLid={},quizId={}",
                new Object[]{AIClassConfig.getInstance().getClassId(),
                        AIClassConfig.getInstance().getPingInterval(),
                        AIClassConfig.getInstance().getCoursewarePath()});


        if (respMsg.getStatusCode() == 200) {
            // 处理资源加载
            presenter.loadLessonResource();

        } else if (respMsg.getStatusCode() == 20003 || respMsg.getStatusCode() == 401) {
            // 如果token过期了
            presenter.clearUserSession();
            AIClassView classView = presenter.getView2();
            if (classView != null) {
                classView.showUerInfoError("用户信息已过期，请重新登录！");
            }
            YMLog.debug(TAG, "enterLesson error token is EXPIRY");
            //提交资源错误
            StatisticsUtil.reportEnterClassFailed(
                    ClassManager.getInstance().getEnterModuleType(),
                    204,
                    presenter.moduleRefLid,
                    presenter.courseLid,
                    "enterLesson：token EXPIRY");

        } else {
            // Any status other than 200, 20003 and 401 lands here, and the report carries the
            // server's status text.
            AIClassView classView = presenter.getView2();
            if (classView != null) {
                classView.showEnterFailedDialog(presenter.courseLid, presenter.moduleRefLid);
            }
            YMLog.debug(TAG, "enterLesson error");
            //提交资源错误
            StatisticsUtil.reportEnterClassFailed(
                    ClassManager.getInstance().getEnterModuleType(),
                    204,
                    presenter.moduleRefLid,
                    presenter.courseLid,
                    "enterLesson:" + respMsg.getStatusText());
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        YMLog.error(TAG, throwable, null);
        YMLog.debug(TAG, "Call Lesson Enter Server Api Error... ");
        // Room throws EmptyResultSetException when a query expecting a row finds none; here that
        // leads to a re-login prompt instead of the enter-failed dialog. Both branches then reach
        // the report, which uses "other" when throwable is null.
        if (throwable instanceof EmptyResultSetException) {
            AIClassView classView = presenter.getView2();
            if (classView != null) {
                classView.showUerInfoError("获取用户信息失败，请重新登录！");
            }
        } else {
            AIClassView classView = presenter.getView2();
            if (classView != null) {
                classView.showEnterFailedDialog(presenter.courseLid, presenter.moduleRefLid);
            }
        }

        //提交资源错误
        StatisticsUtil.reportEnterClassFailed(
                ClassManager.getInstance().getEnterModuleType(),
                204,
                presenter.moduleRefLid,
                presenter.courseLid,
                "enterLesson:" + (throwable == null ? "other" : throwable.toString()));
    }
}
