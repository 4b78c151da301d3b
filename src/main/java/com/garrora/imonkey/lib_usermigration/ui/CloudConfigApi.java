/*
 * Retrofit declaration of the cloud configuration request. It is a GET on
 * app/api/v1/cloud-config/get with user, app code, app version, OS and OS version as query
 * parameters, emitting the wrapped CloudControlBean.
 */
package com.garrora.imonkey.lib_usermigration.ui;

import com.garrora.imonkey.lib_usermigration.ui.data.CloudControlBean;
import com.garrora.imonkey.lib_usermigration.widget.network.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CloudConfigApi {

    /**
     * 获取云控配置接口
     */
    @GET("app/api/v1/cloud-config/get")
    Flowable<BaseResponse<CloudControlBean>> fetchCloudConfig(
            @Query("user") String userId,
            @Query("app_code") String appCode,
            @Query("app_version") String appVer,
            @Query("os") String os,
            @Query("os_version") String osVersion
    );
}
