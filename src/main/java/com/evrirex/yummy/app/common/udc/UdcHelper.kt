package com.evrirex.yummy.app.common.udc

import com.garrora.user.fusion.account.TalAccApiFactory
import com.garrora.user.fusion.account.TalAccSdk
import com.garrora.user.fusion.util.TalDeviceUtils

class UdcHelper private constructor() {

    /**
     * 获取用户id
     */
    fun getUserId(): Int {
        // The session is fetched on each call, so values follow the current login.
        return TalAccApiFactory.getTalAccSession().userId
    }


    /**
     * 获取设备号
     */
    fun getDeviceId(): String {
        // Returns an empty string when the device lookup throws, so callers must handle "".
        var deviceCode = ""
        try {
            deviceCode = TalDeviceUtils.getOnlyDeviceId()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deviceCode
    }


    /**
     * 获取sdk版本号
     */
    fun getSdkVersion(): String {
        return TalAccSdk.getInstance().sdkVersion
    }

    /**
     * 获取token
     */
    fun getToken(): String {
        return TalAccApiFactory.getTalAccSession().token
    }


    /**
     * 退出登录
     */
    fun logout() {
        TalAccApiFactory.getTalAccSession().logout(0)
    }

    companion object {
        /**
         * The private constructor makes this the single shared instance.
         */
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = UdcHelper()
    }


}
