/*
 * Loads the current user's profile for a UserView. refreshUserInfo first reports network
 * availability to the view, then either reports the user as not logged in or requests the student
 * info with the session token and uid. That result goes to StudentObserver on the main thread.
 * fetchUserInfo shows a progress dialog, wraps the session user in a Single, and hands it to
 * TokenConsumer, with LoginErrorConsumer on error.
 */
package com.evrirex.yummy.app.business.user;

import android.text.TextUtils;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserInfoPresenter extends BasePresenter<UserView> implements RegUserInfoMarker {

    /**
     * The flag decides whether showLoading is called here and is also passed to StudentObserver.
     */
    private void loadUserInfo(String userToken, String userUid, final boolean isShowLoadingProgressDialog) {
        if (isShowLoadingProgressDialog) {
            UserView view = getView();
            if (view != null) view.showLoading();
        }
        RetrofitClient.getInstance().getApiService().getStudentInfo(userToken, userUid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new StudentObserver(this, isShowLoadingProgressDialog));

    }

    /**
     * 拉取用户信息
     */
    public void refreshUserInfo(boolean isShowLoadingProgressDialog) {
        boolean isAvailable = DeviceUtil.isNetworkAvailable();
        UserView myView = getView();
        if (myView != null) myView.isNetDeviceAvailable(isAvailable);
        if (!isAvailable) {
            return;
        }
        User user = UserSession.getUser();
        // A missing token or uid counts as not logged in, and no request is made.
        if (TextUtils.isEmpty(user.getUserToken()) || TextUtils.isEmpty(user.getUserUid())) {
            if (myView != null) myView.notLogin();
        } else {
            String userToken = user.getUserToken();
            String userUid = user.getUserUid();
            loadUserInfo(userToken, userUid, isShowLoadingProgressDialog);
        }
    }

    public void fetchUserInfo(final int entrance) {
        UserView view = getView();
        if (view != null) view.showProgressDialog();
        User user = UserSession.getUser();
        io.reactivex.Single.just(user)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TokenConsumer(this, entrance), new LoginErrorConsumer(this));
    }

}
