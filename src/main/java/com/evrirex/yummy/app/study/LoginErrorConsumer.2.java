package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

/**
 * Handles the case where no user object could be obtained.
 */
class LoginErrorConsumer implements Consumer<Throwable> {
    final PunchCardPresenter owner;
    final int loadType;

    LoginErrorConsumer(PunchCardPresenter owner, int loadType) {
        this.owner = owner;
        this.loadType = loadType;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        //没有获取到User对象处理逻辑
        YMLog.debug("StudyModule", "action={},isLogin={}", "loginStatus", false);
        StudyView view = (StudyView) owner.getView();
        if (view != null) {
            // loadType 1 ends a pull-to-refresh and 2 ends a load-more. Any other value ends
            // neither.
            if (loadType == 1) {
                view.finishRefresh();
            } else if (loadType == 2) {
                view.finishLoadMore();
            }

            //判断网络
            boolean isConnected = owner.checkNetDevice();
            // The not-logged-in fallback page is shown only when a network is connected.
            if (isConnected) {//有网络进行未登录的兜底页面显示
                view.notLogin();
            }
        }
    }
}
