/*
 * Holds the server-side black/white list configuration in a lazily created singleton and decides
 * whether the feature is on. loadBlackWhiteConfig reads the current user, its consumers pass that
 * user to requestBlackWhiteList on an io thread, and BlackWhiteCallback stores the reply through
 * setConfigList on the main thread. setConfigList derives blackWhiteOpen from the list, and
 * isBlackWhiteEnabled lets a local preference override that flag.
 */
package com.evrirex.yummy.app.core;

import android.os.Build;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.BlackWhiteConfigListModel;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.util.blankjutil.DeviceIdHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

/**
 * 全局服务端控制数据
 */
public class GlobalControlData {
    /**
     * The last list received from the server, or null after a failed or rejected request.
     */
    private List<BlackWhiteConfigListModel> configList;//全局服务端控制
    //黑白名单下边开关配置父级是否配置
    private boolean blackWhiteOpen = false;

    static void fetchBlackWhiteConfig(User user) {
        requestBlackWhiteList(user);
    }

    public static GlobalControlData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * For example, a stored value of 1 returns true even when the server list is closed, while 0
     * or any other value falls back to blackWhiteOpen.
     */
    public boolean isBlackWhiteEnabled() {
        // 本地设置优先：1 开启，2 关闭，其他取服务端配置
        int support = AppPreferences.getInstance().getHardDecodeSupport();
        if (support == 1) {
            return true;
        } else if (support == 2) {
            return false;
        }

        return blackWhiteOpen;
    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which is the first getInstance call.
         */
        private static GlobalControlData INSTANCE = new GlobalControlData();
    }

    /**
     * 获取黑白名单
     */
    private static void requestBlackWhiteList(User user) {
        // Without a user, the request still goes out with an empty token and an empty userLid.
        String token = "";
        String userLid = "";
        if (user != null) {
            token = user.getUserToken();
            userLid = user.getUserUid();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("appVersion", AppUtils.getAppVersionName(YMApplication.getInstance()));
        map.put("appVersionType", YMApplication.getInstance().getPackageName());
        map.put("cpuAbi", Build.CPU_ABI);
        map.put("cpuCoreCount", String.valueOf(Runtime.getRuntime().availableProcessors()));
        map.put("deviceBrand", Build.BRAND);
        map.put("deviceLid", DeviceIdHelper.getDeviceId());
        map.put("deviceModel", Build.MODEL);
        map.put("networkType", DeviceUtil.getNetworkType(YMApplication.getInstance()));
        map.put("osType", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("userLid", userLid);
        // The request is sent on an io thread and its result is delivered on the main thread, so
        // BlackWhiteCallback updates the singleton from the main thread.
        RetrofitClient.getInstance().getApiService()
                .getBlackWhiteList(token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlackWhiteCallback());
    }

    public void setBlackWhiteOpen(boolean blackWhiteOpen) {
        this.blackWhiteOpen = blackWhiteOpen;
    }

    public void setConfigList(List<BlackWhiteConfigListModel> list) {
        configList = list;
        // The flag is reset first so it reflects only this list; a null or empty list leaves it
        // false.
        blackWhiteOpen = false;
        if (configList != null && configList.size() > 0) {
            for (int j = 0; j < configList.size(); j++) {
                // Only entries of config type 1 count. One open entry of that type is enough to
                // turn the flag on, and later entries never turn it back off.
                if (configList.get(j).getConfigType() == 1) {
                    if (configList.get(j).isOpenState()) {
                        blackWhiteOpen = true;
                    }
                }
            }
        }
    }


    public static void loadBlackWhiteConfig() {
        // UserSession.getUser() is evaluated on the calling thread when the Single is built; only
        // the consumers run on the io thread.
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .subscribe(new BlackWhiteSuccessConsumer(), new BlackWhiteErrorConsumer());
    }
}
