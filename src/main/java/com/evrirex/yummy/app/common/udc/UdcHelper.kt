package com.evrirex.yummy.app.common.udc

import com.garrora.user.fusion.account.AccountProvider
import com.garrora.user.fusion.account.TalAccSdk
import com.garrora.user.fusion.util.DeviceUtils

class UdcHelper private constructor() {

    /**
     * 获取用户id
     */
    fun getUserId(): Int {
        // The config is fetched on each call, so values follow the current login. Its source is
        // the login status: 1 when logged in by phone.
        return AccountProvider.getConfig().source
    }


    /**
     * 获取设备号
     */
    fun getDeviceId(): String {
        // Returns an empty string when the device lookup throws, so callers must handle "".
        var deviceCode = ""
        try {
            deviceCode = DeviceUtils.getStoredDeviceId()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deviceCode
    }


    /**
     * 获取sdk版本号
     */
    fun getSdkVersion(): String {
        return TalAccSdk.getInstance().version
    }

    /**
     * 获取token
     */
    fun getToken(): String {
        // The SDK config hands the token out under getId(); it is null before any login, which
        // reads as "" here, since callers put the token into request headers.
        return AccountProvider.getConfig().id ?: ""
    }


    /**
     * 退出登录
     */
    fun logout() {
        // isSupportedType(type) is the SDK config's logout of that login type.
        AccountProvider.getConfig().isSupportedType(0)
    }

    companion object {
        /**
         * The private constructor makes this the single shared instance.
         */
        @JvmStatic
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = UdcHelper()
    }


}
