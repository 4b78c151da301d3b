package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.log.YMLog;

/**
 * When the user can't be obtained, the view is switched to the login state.
 * The one-argument form (submitCard) shows the login state at once. The two-argument form
 * (submitPunch) first ends the refresh or load-more given by loadType and shows the login
 * state only when a network is connected.
 */
class LoginErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final PunchCardPresenter presenter;
    final int loadType;
    // Set by the two-argument form: only that form ends a refresh and checks the network.
    final boolean checkNetwork;

    LoginErrorConsumer(PunchCardPresenter presenter) {
        this.presenter = presenter;
        this.loadType = 0;
        this.checkNetwork = false;
    }

    LoginErrorConsumer(PunchCardPresenter presenter, int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
        this.checkNetwork = true;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        StudyView v = presenter.getView();
        if (!checkNetwork) {
            if (v != null) {
                v.notLogin();
            }
            return;
        }

        //没有获取到User对象处理逻辑
        YMLog.debug("StudyModule", "action={},isLogin={}", "loginStatus", false);
        if (v != null) {
            // loadType 1 ends a pull-to-refresh and 2 ends a load-more. Any other value ends
            // neither.
            if (loadType == 1) {
                v.finishRefresh();
            } else if (loadType == 2) {
                v.finishLoadMore();
            }

            //判断网络
            boolean isConnected = presenter.checkNetDevice();
            // The not-logged-in fallback page is shown only when a network is connected.
            if (isConnected) {//有网络进行未登录的兜底页面显示
                v.notLogin();
            }
        }
    }
}
