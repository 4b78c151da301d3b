/*
 * Adapts the NetworkCallback shape used by the network layer to CloudControlCallback. Each outcome
 * is logged, then forwarded with the response wrapper and error details stripped off.
 */
package com.garrora.imonkey.lib_usermigration.common.net.cloud;

import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.ui.data.CloudControlBean;
import com.garrora.imonkey.lib_usermigration.widget.network.api.BaseResponse;
import com.garrora.imonkey.lib_usermigration.widget.network.api.IMonkeyException;
import com.garrora.imonkey.lib_usermigration.widget.network.api.NetworkCallback;

final class CloudControlResponseHandler extends NetworkCallback<BaseResponse<CloudControlBean>> {

    final CloudControlCallback callback;

    CloudControlResponseHandler(CloudControlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse<CloudControlBean> t) {
        Logger2.logDebug("云控数据获取成功");
        // Only the data field of the BaseResponse reaches the caller, passed on as is, including
        // when it is null.
        callback.onSuccess(t.data);
    }

    @Override
    public void onFailure(IMonkeyException e, String errorMessage) {
        Logger2.logDebug("云控数据获取失败：" + e.getMessage());
        callback.onFailure();
    }
}
