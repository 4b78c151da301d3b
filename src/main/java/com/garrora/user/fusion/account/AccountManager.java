/*
 * Holds the SDK's login state: a login status, a token, a token type and a tal_id. Each value is
 * kept in a volatile field and in PreferenceStore, and the getters read the stored value first,
 * using the field only as the default. loadLoginState restores this state at startup and then
 * either replays a phone login, restarts the heartbeat or starts a tourist login. login,
 * isValidToken, updateToken and storeToken write new tokens, and the logout overloads clear the
 * state. Changes are announced by broadcasts on the heartbeat, update and logout actions, and
 * server calls run asynchronously with callbacks that receive this manager.
 */
package com.garrora.user.fusion.account;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.garrora.user.fusion.config.ApiUrls;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;
import com.garrora.user.fusion.http.FusionHttpClient;
import com.garrora.user.fusion.http.RequestParams;
import com.garrora.user.fusion.http.TypedCallback;
import com.garrora.user.fusion.log.UmsLogger;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.Logger2;
import com.garrora.user.fusion.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class AccountManager implements AppConfig {
    Heartbeat helper = new Heartbeat();
    /**
     * Mirrors "sp_tal_acc_login_status": 0 after clearing, 1 for a phone login (set by login), and
     * other non-zero values, such as 2 for a tourist, which the logout branches test.
     */
    private volatile int loginStatus;
    private volatile String token;
    private volatile String talId;
    /**
     * Set to true just before the tourist login request is sent; while it is true, getId returns
     * the stored token without starting another tourist login.
     */
    volatile boolean touristPending;
    private volatile int tokenType;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile AccountManager instance;

    private AccountManager() {
    }
    /**
     * 单例
     * @return 管理器实例
     */
    static AccountManager getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }
    /**
     * 保证一定是登录态
     */
    private void ensureTouristLogin() {
        //未开启游客，直接返回
        if(TalAccSdk.getInstance().getTouristType() == 0){
            return;
        }
        //当前为手机，直接返回
        if(getSource() == 1){
            return;
        }
        //当前为游客并且开启了自动登录
        if(getSource() == 2 && TalAccSdk.getInstance().getTouristAutoLogin() == 1){
            return;
        }
        // Reached when tourist mode is on and the status is neither phone nor a tourist with
        // auto-login, for example 0 after clearing, or 2 with auto-login off.
        touristLogin(new IgnoreTouristLoginCallback(this));
    }
    /**
     * 清除登录态
     */
    private void clearLoginStatus(){
        Logger2.getLogger("TalFusion").info("clear login status");
        // Both the field and the stored keys are reset, because getSource and getId read the store
        // first and would otherwise still report the old login.
        loginStatus = 0;
        token = "";
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setInt("sp_tal_acc_login_status", loginStatus);
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setString("sp_tal_acc_token", token);
        setTalId("");
        setTokenType(0);
    }
    /**
     * 通知服务端登出
     */
    private void sendLogoutRequest(){
        RequestParams requestParams = new RequestParams();
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getLogoutUrl(), requestParams,new DiscardObjectCallback(this));
    }
    /**
     * 通知服务端游客登出
     */
    private void sendForceLogoutRequest(){
        RequestParams requestParams = new RequestParams();
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getTouristLogoutUrl(), requestParams,new SilentObjectCallback(this));
    }

    /**
     * 手机号登录成功
     */
    public void login(String token){
        Logger2.getLogger("TalFusion").info("login");
        // The field is set before the broadcast and the store is written after it, so a caller in
        // this thread sees status 1 either way.
        loginStatus=1;
        this.token=token;
        //预拉取取消
        ((PhoneAuthPrefetcher)AccountProvider.getListener()).cancelPrefetch();
        sendLoginStateBroadcast(true);
        TalAccSdk.getInstance().setStartTime(System.currentTimeMillis());
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setInt("sp_tal_acc_login_status", loginStatus);
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setString("sp_tal_acc_token", token);
    }


    /**
     * 获取token类型
     */
    @Override
    public int getType() {
        if(!TalAccSdk.getInstance().isInitialized()){
            return 0;
        }
        // Returns 0 before initialization; otherwise returns the stored type, with the field as
        // the default.
        return PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getInt("sp_tal_acc_token_type", tokenType);
    }


    /**
     * 更新token
     */
    public void updateToken(String token) {
        // Unlike storeToken, this always sends the update broadcast and leaves the login status
        // unchanged.
        this.token=token;
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setString("sp_tal_acc_token", token);
        TalAccSdk.getInstance().getApplication().sendBroadcast(new Intent(TalAccSdk.getInstance().getUpdateAction()));
    }

    void registerLoginReceiver() {
        Application context = TalAccSdk.getInstance().getApplication();
        String processName = DeviceUtils.getProcessName(context);
        // Only the main process, whose name equals the package name, registers the heartbeat
        // receiver, so other processes never react to heartbeat broadcasts.
        if (!context.getPackageName().equals(processName)) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(TalAccSdk.getInstance().getHeartAction()); // 广播类别
        HeartbeatReceiver heartbeatReceiver = new HeartbeatReceiver(this, context);
        context.registerReceiver(heartbeatReceiver, intentFilter);
    }

    void loadLoginState() {
        Application context = TalAccSdk.getInstance().getApplication();
        // Loaded in every process, before the process check, so secondary processes still have the
        // fields but send no broadcasts and start no tourist login.
        loginStatus=PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getInt("sp_tal_acc_login_status", 0);
        token = PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getValue("sp_tal_acc_token", "");
        String processName = DeviceUtils.getProcessName(context);
        if (!context.getPackageName().equals(processName)) {
            return;
        }
        // Status 1 with a token replays login, which re-broadcasts and resets the start time; any
        // other non-zero status with a token (for example 2) only restarts the heartbeat; status 0
        // or an empty token falls through to a tourist login.
        if (loginStatus == 1 && !TextUtils.isEmpty(token)) {
            //手机
            Logger2.getLogger("TalFusion").info("init store");
            login(token);
        } else if (loginStatus != 0 && !TextUtils.isEmpty(token)) {
            sendLoginStateBroadcast(true);
        } else {
            //登录态不存在
            ensureTouristLogin();
        }
    }

    void setTokenType(int tokenType) {
        this.tokenType = tokenType;
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setInt("sp_tal_acc_token_type", tokenType);
    }
    /**
     * 设置修改后的token，未处于手机登录时按该token登录
     */
    @Override
    public boolean isValidToken(String token) {
        if(!TalAccSdk.getInstance().isInitialized()){
            Logger2.getLogger("TalFusion").info("setModifiedToken失败: sdk未初始化完成");
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            Logger2.getLogger("TalFusion").info("setModifiedToken失败: token参数为空");
            return false;
        }
        // The local shadows the field and holds getSource(), so it reads the stored status, or -1
        // before initialization.
        int loginStatus = getSource();
        if (loginStatus == 1) {
            Logger2.getLogger("TalFusion").info("setModifiedToken失败: 当前登录状态为已登录");
            return false;
        }
        Logger2.getLogger("TalFusion").info("setToken");
        // For example, a tourist (status 2) passing "abc" becomes status 1 with token "abc"; a
        // phone login (status 1) is left unchanged and gets false.
        login(token);
        return true;
    }
    /**
     * 获取登录方式
     */
    @Override
    public int getSource() {
        if(!TalAccSdk.getInstance().isInitialized()){
            return -1;
        }
        // -1 before initialization lets callers tell "not ready" apart from a stored status of 0.
        return PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getInt("sp_tal_acc_login_status", loginStatus);
    }

    public void setTalId(String talId) {
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setString("sp_tal_acc_tal_id", talId);
        this.talId = talId;
    }

    /**
     * 获取token，为空时尝试游客登录
     */
    @Override
    public synchronized String getId() {
        if(!TalAccSdk.getInstance().isInitialized()){
            return "";
        }
        String token = PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getValue("sp_tal_acc_token", this.token);
        if(touristPending){
            return token;
        }
        if(TextUtils.isEmpty(token)){
            ensureTouristLogin();
        }
        return token;
    }

    /**
     * 按指定类型登出
     */
    @Override
    public boolean isSupportedType(int type) {
        // Logs out with the given type and an empty message, and notifies the server.
        return logout(type,"");
    }

    /**
     * 通知登出
     */
    public boolean logout(int type,String msg){
        return logout(type,msg,true);
    }

    void setLoginStatus(int status) {
        this.loginStatus = status;
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setInt("sp_tal_acc_login_status", status);
    }
    /**
     * @param notify 是否调用服务端登出接口
     */
    public boolean logout(int type,String msg,boolean notify){
        // Returns false only before initialization; once initialized it returns true even when
        // neither branch matched and nothing changed.
        if (!TalAccSdk.getInstance().isInitialized()) {
            return false;
        }
        Map<String,String> map = new HashMap<>();
        map.put("logout_type",type + "");
        map.put("logout_msg",msg);
        // Reports the status as it was before the logout.
        map.put("logout_status",getSource() + "");
        UmsLogger.getInstance().reportLog(map,"logout","登出");
        Logger2.getLogger("").info("logout:" + type + "   " + msg);
        // Phone logout order: stop the heartbeat, optionally notify the server, broadcast the
        // logout with its type and msg, then clear. Clearing first makes getSource read 0, so
        // ensureTouristLogin goes on to request a tourist login.
        if (getSource() == 1) {
            sendLoginStateBroadcast(false);
            if(notify) {
                sendLogoutRequest();
            }
            Intent intent = new Intent(TalAccSdk.getInstance().getLogoutAction());
            intent.putExtra("type", type);
            intent.putExtra("msg", msg);
            TalAccSdk.getInstance().getApplication().sendBroadcast(intent);
            clearLoginStatus();
            if(TalAccSdk.getInstance().getTouristType() == 1){
                //当前是手机账号登录，但开启了游客
                ensureTouristLogin();
            }
        } else if (getSource() == 2 && TalAccSdk.getInstance().getTouristType() == 0) {
            // A tourist (status 2) is logged out only when tourist mode is off; with tourist mode
            // on, the tourist session is kept.
            sendLoginStateBroadcast(false);
            if(notify) {
                sendForceLogoutRequest();
            }
            Intent intent = new Intent(TalAccSdk.getInstance().getLogoutAction());
            intent.putExtra("type", type);
            intent.putExtra("msg", msg);
            TalAccSdk.getInstance().getApplication().sendBroadcast(intent);
            clearLoginStatus();
        }
        return true;
    }



    /**
     * Stores the token in the field and in preferences; the update broadcast is sent only when
     * notify is true.
     */
    void storeToken(String token,boolean notify){
        this.token = token;
        PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).setString("sp_tal_acc_token", token);
        if(notify) {
            TalAccSdk.getInstance().getApplication().sendBroadcast(new Intent(TalAccSdk.getInstance().getUpdateAction()));
        }
    }

    private void touristLogin(ApiCallback<TalAccResp.TouristLoginResp> callback) {
        RequestParams requestParams = new RequestParams();
        // The wrapper gets both this manager and the caller's callback, so the response can update
        // the manager before the caller is told.
        ApiCallback<TalAccResp.TouristLoginResp> callbackWrapper = new TouristLoginCallback(this,callback);
        // Set before the asynchronous request is sent, so a getId call that arrives while the
        // request is in flight does not start another one.
        touristPending = true;
        TypedCallback<TalAccResp.TouristLoginResp> typedCallback = new TypedCallback<>(callbackWrapper);
        typedCallback.setType(TalAccResp.TouristLoginResp.class);
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getTouristLoginUrl(), requestParams, typedCallback);
    }

    /**
     * 获取tal_id
     */
    @Override
    public String getToken() {
        // Returns the stored tal_id, falling back to the field, and does not check whether the SDK
        // is initialized.
        return PreferenceStore.getInstance(TalAccSdk.getInstance().getApplication()).getValue("sp_tal_acc_tal_id", talId);
    }

    private void sendLoginStateBroadcast(boolean login) {
        sendLoginStateBroadcast(login, false);
    }

    void sendLoginStateBroadcast(boolean login, boolean delay) {
        //登录态变化，发送广播启停心跳
        Intent intent = new Intent(TalAccSdk.getInstance().getHeartAction());
        intent.putExtra("start", login);
        // The receiver registered by registerLoginReceiver listens on this same heartbeat action
        // and gets the start and delay flags as extras.
        intent.putExtra("delay", delay);
        TalAccSdk.getInstance().getApplication().sendBroadcast(intent);
    }
}
