/*
 * Keeps the signed-in user's session in AppPreferences under fixed string keys and derives auth
 * data from it. Login writes the token, lid and name, saveStudentInfo adds uid and tal_id, and
 * logout blanks all of these, clears the logged-in flag, deletes stored users and ends the
 * analytics session. getCustomHeadersJson and checkLoginStatus both branch on the stored logged-in
 * flag, falling back to UdcHelper when it is false.
 */
package com.evrirex.yummy.app.util;

import android.text.TextUtils;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.data.db.UserDbHelper;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.User;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户会话管理
 */
@Instrumented
public class UserSession {
    private static final String TAG= "F";

    /**
     * Does not set the logged-in flag; setLoggedIn must also be called before isLoggedIn and
     * getCustomHeadersJson will use this token.
     */
    public static void saveLoginToken(String key, String lid, String engName) {
        AppPreferences.getInstance().putString("user_eng_token", key);
        AppPreferences.getInstance().putString("user_eng_lid", lid);
        setEngName(engName);
    }

    public static String getTalId() {
        return AppPreferences.getInstance().getString("user_tal_id", "");
    }

    private static String getEngToken() {
        return AppPreferences.getInstance().getString("user_eng_token", "");
    }

    public static String getEngLid() {
        return AppPreferences.getInstance().getString("user_eng_lid", "");
    }

    public static void setEngLid(String lid) {
        AppPreferences.getInstance().putString("user_eng_lid", lid);
    }

    public static String getEngName() {
        return AppPreferences.getInstance().getString("user_eng_name", "");
    }

    public static void setEngName(String engName) {
        AppPreferences.getInstance().putString("user_eng_name", engName);
    }

    public static void setPhone(String phone) {
        AppPreferences.getInstance().putString("phone", phone);
    }

    public static String getPhone() {
        return AppPreferences.getInstance().getString("phone", "");
    }

    /**
     * Stores nothing unless the response is non-null, has status code 200 and carries data; then
     * it saves uid and tal_id and registers them as user properties for statistics.
     */
    public static void saveStudentInfo(BaseRespMsg<StudentModel> studentInfoBaseRespMsg) {
        if (studentInfoBaseRespMsg != null &&
                studentInfoBaseRespMsg.getStatusCode() == 200 && studentInfoBaseRespMsg.getData() != null) {
            String uid = studentInfoBaseRespMsg.getData().getUid();
            String tuid = studentInfoBaseRespMsg.getData().getTal_id();
            AppPreferences.getInstance().putString("user_uid", studentInfoBaseRespMsg.getData().getUid());
            AppPreferences.getInstance().putString("user_tal_id", studentInfoBaseRespMsg.getData().getTal_id());
            StatisticsUtil.registerUserProperties(uid, tuid);
        }
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        AppPreferences.getInstance().putBoolean("user_is_login", isLoggedIn);
    }

    public static boolean isLoggedIn() {
        return AppPreferences.getInstance().getBoolean("user_is_login", false);
    }

    /**
     * The second argument is the header string from getCustomHeadersJson, so its form depends on
     * the logged-in flag.
     */
    public static User getUser() {
        User user = new User(getEngLid(), UserSession.getCustomHeadersJson());
        return user;
    }

    /**
     * When logged in, returns the stored token unchanged. Otherwise takes the UdcHelper token and
     * returns it as is when null or empty; else it wraps the token with the app code, a client id
     * chosen by the online flag, device id, package name and SDK version into a JSON object
     * string.
     */
    public static String getCustomHeadersJson() {
        String headers;
        if (UserSession.isLoggedIn()) {
            headers = getEngToken();
        } else {
            headers = UdcHelper.getInstance().getToken();
            if (TextUtils.isEmpty(headers)) return headers;
            boolean isOnline = AppPreferences.getInstance().isOnline();
            HashMap<String, String> map = new HashMap<>();
            map.put("CUSTOM-APP-CODE", "3");
            map.put("CUSTOM-CLIENTID", isOnline ? "212204" : "212203");
            map.put("CUSTOM-DEVICEID", UdcHelper.getInstance().getDeviceId());
            map.put("CUSTOM-PACKAGENAME", AppUtils.getAppPackageName());
            YMLog.debug(TAG,"getSDKVersion:  "+UdcHelper.getInstance().getSdkVersion());
            map.put("CUSTOM-TALVERSION", UdcHelper.getInstance().getSdkVersion());
            map.put("CUSTOM-TAL-TOKEN", headers);
            headers = JSONObjectInstrumentation.toString(new JSONObject(map));
        }
        return headers;
    }

    public static String getUdcToken() {
        return UdcHelper.getInstance().getToken();
    }

    /**
     * Blanks keys to empty strings rather than removing them, which the getters' empty-string
     * defaults treat the same as absent.
     */
    public static void logout() {
        AppPreferences.getInstance().putString("user_eng_token", "");
        AppPreferences.getInstance().putString("user_eng_lid", "");
        UserSession.setEngName("");
        UserSession.setLoggedIn(false);
        UserDbHelper.getInstance().getUserDao().deleteAll();
        AppPreferences.getInstance().putString("user_uid", "");
        AppPreferences.getInstance().putString("user_tal_id", "");
        // 神策 注销
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * A true logged-in flag gives true without asking UdcHelper; otherwise the result is true only
     * when UdcHelper.getUserId() returns 1.
     */
    public static boolean checkLoginStatus() {
        boolean isServerLogin = false;
        if (!UserSession.isLoggedIn()) {
            int loginStatus = UdcHelper.getInstance().getUserId();
            isServerLogin = loginStatus == 1;
            YMLog.info(TAG,"用户登录状态 loginStatus： " +loginStatus);
        } else {
            isServerLogin = true;
        }
        return isServerLogin;
    }

}
