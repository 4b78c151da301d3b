/*
 * Presenter behind the settings screen. Several actions read UserSession.getUser(), wrap it in a
 * Single that runs on the io scheduler and is observed on the main thread, and pass it to a pair
 * of consumers in this package, one for the user and one for errors. Those consumers call back
 * into this presenter or its view. Logout runs in stages: checkLoginStatus handles the push token,
 * and logOut either calls the logout URL directly or goes through LogoutConsumer. Both logOut
 * paths end by clearing the session and telling the view it is logged out. Log upload moves
 * through uploadLogByType, sendLogs, uploadOssFile and uploadLogInfo, with the activity driving
 * the steps in between.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.app.Activity;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.network.api.UrlBuilder;
import com.evrirex.yummy.app.util.CacheUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingPresenter extends BasePresenter<SettingView> implements SettingPresenterContract {

    /**
     * The "clear" value only starts the chain. ClearCacheAction maps it on an io thread, and the
     * result reaches ClearCacheConsumer or ClearCacheErrorConsumer on the main thread.
     */
    public void clearCache() {
        io.reactivex.Observable.just("clear")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ClearCacheAction(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ClearCacheConsumer(this), new ClearCacheErrorConsumer(this));
    }

    public void loadCacheSize() {
        // Runs on the caller's thread. A failure is only logged, and the shown size stays as it
        // was.
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(YMApplication.getInstance());
            SettingView view = getView();
            if (view != null) {
                view.updateCatchSize(totalCacheSize);
            }
        } catch (Exception e) {
            YMLog.error("SettingPresenter", e, "获取存储空间异常");
        }
    }

    public void fetchUser() {
        // getUser() is called here on the calling thread; Single.just only delivers the value it
        // returns.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTokenConsumer(this), new OpenLoginOnErrorConsumer(this));
    }

    public void logOut() {
        YMLog.debug("SettingPresenter", "logOut Execute!!!!");
        // With no login, the logout URL is requested without waiting and local state is cleared at
        // once. Otherwise LogoutConsumer uses the user's uid and token to decide whether to call
        // the server before clearing.
        if (!UserSession.isLoggedIn()) {
            final String url = UrlBuilder.INSTANCE.buildUrl("ucenter/api/v1/account/logout");
            RetrofitClient.getInstance().getApiService().fetchUrlString(url).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe();
            logoutAndClearData();
        } else {
            io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogoutConsumer(this), new LogoutErrorConsumer(this));
        }
    }

    public void checkLoginStatus(boolean needLogOut) {
        // needLogOut is given to both consumers, so a missing user, token or push token, or an
        // error, can still lead to logOut.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushTokenConsumer(this, needLogOut), new PushTokenErrorConsumer(this, needLogOut));
    }

    public void uploadLogByType(String fromType) {
        // fromType, such as "init" or "exception_log", is handed to both consumers.
        // SettingActivity.updateLoginStatus acts on the "exception_log" origin.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginStatusConsumer(this, fromType), new LoginErrorConsumer(this, fromType));
    }

    /**
     * Called from updateLoginStatus when a logged-in status arrives with the "exception_log"
     * origin.
     */
    public void sendLogs(Activity context) {
        com.dianping.logan.Logan.f();
        // Reading and writing the log files is what the upload asks permission for.
        new PermissionCallback(this, context, ApiConstants.PERMISSION_WRITE_STORAGE, ApiConstants.PERMISSION_READ_STORAGE);
    }

    /**
     * Called once per log file by updateOssInfo. Each call reads the user again and builds its own
     * OssUploadConsumer, and a failure sends the view to the login screen.
     */
    public void uploadOssFile(OssInfoModel ossInfo, String pathPrefix, String ossSubDir, String localPath) {
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssUploadConsumer(this, pathPrefix, ossSubDir, ossInfo, localPath), new OssErrorLoginConsumer(this));
    }

    /**
     * type and timestamp become the sourceType and sourceId of the server record. path is only
     * carried along to report back on success.
     */
    public void uploadLogInfo(String type, String timestamp, String path) {
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadAddressConsumer(this, type, timestamp, path), new UploadAddressErrorConsumer(this));
    }

    private void logoutAndClearData() {
        // The UdcHelper logout runs before the session is cleared and the view is updated.
        UdcHelper.getInstance().logout();
        clearLoginState();
    }

    void registerPushToken(String userToken, final String deviceNo, final String dataToken, final boolean needLogOut) {
        // Calls the API's unbindPush with the user token, device id and push token. UnbindCallback
        // receives needLogOut for the steps that follow.
        RetrofitClient.getInstance().getApiService().unbindPush(userToken, deviceNo, dataToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnbindCallback(this, needLogOut));
    }

    private void clearLoginState() {
        // Same end state as LogoutConsumer: the session is cleared, then the attached view
        // switches to logged-out with FROM_LOGOUT, which finishes SettingActivity.
        clearUserSession();
        SettingView view = getView();
        if (view != null) {
            view.updateLoginStatus(false, SettingActivity.FROM_LOGOUT);
        }
    }
}
