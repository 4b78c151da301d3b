/*
 * Fires one cloud control request and routes its result to a caller's callback. The request
 * carries the app's channel, version name and app ID, the platform string "Android" and the
 * version code. It is composed with RxSchedulers.schedulers() before a CloudControlResponseHandler
 * subscribes to it.
 */
package com.garrora.imonkey.lib_usermigration.common.net.cloud;

import com.garrora.imonkey.lib_usermigration.core.Config;
import com.garrora.imonkey.lib_usermigration.rx.RxSchedulers;
import com.garrora.imonkey.lib_usermigration.ui.CloudConfigApi;
import com.garrora.imonkey.lib_usermigration.ui.data.CloudControlBean;
import com.garrora.imonkey.lib_usermigration.widget.network.api.ApiClient;
import com.garrora.imonkey.lib_usermigration.widget.network.api.BaseResponse;
import com.garrora.imonkey.lib_usermigration.widget.network.api.NetworkCallback;
import com.garrora.imonkey.lib_usermigration.widget.provicer.AppInfo;
import com.garrora.imonkey.lib_usermigration.widget.provicer.MigrationHelper;

import io.reactivex.Flowable;

public class CloudControlLoader {
    /**
     * 获取云控数据
     */
    public static NetworkCallback<BaseResponse<CloudControlBean>> fetchCloudControl(CloudControlCallback<CloudControlBean> callback) {
        final AppInfo appInfo = MigrationHelper.getAppInfo();
        final Flowable cloudControl = ApiClient.create(CloudConfigApi.class).fetchCloudConfig(
                appInfo.channel,
                appInfo.versionName,
                appInfo.appId,
                "Android",
                Config.getVersionCode()
        ).compose(RxSchedulers.schedulers());
        final CloudControlResponseHandler responseHandler = new CloudControlResponseHandler(callback);
        // Subscribing starts the request; the handler is returned so the caller holds the same
        // object that will receive the result.
        cloudControl.subscribe(responseHandler);
        return responseHandler;
    }
}
