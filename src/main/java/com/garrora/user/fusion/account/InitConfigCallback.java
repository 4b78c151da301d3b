/*
 * Handles the server's init-config response. It parses the response as JSON into a
 * TalAccInitEntity, stores it on the sdk and in preferences under "sp_tal_acc_init_config", and
 * then starts the sdk's heartbeat step. A null response or a parse failure returns early and
 * leaves the previous entity in place. Errors are only logged, and only when the config is in
 * debug mode.
 */
package com.garrora.user.fusion.account;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garrora.user.fusion.entity.TalAccInitEntity;
import com.garrora.user.fusion.http.BaseCallback;
import com.garrora.user.fusion.util.Logger2;
import com.garrora.user.fusion.util.PreferenceStore;

class InitConfigCallback extends BaseCallback
{
    final TalAccSdk sdk;

    InitConfigCallback(TalAccSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Object response)
    {
        // A null response is dropped without touching the stored config.
        if (response == null)
        {
            return;
        }
        TalAccInitEntity talAccInitEntity = null;
        try
        {
            talAccInitEntity = JSON.
                    parseObject(response.toString(), TalAccInitEntity.class);
        } catch (Exception e)
        {
            // A parse failure is logged and leaves the entity null, which the next check turns
            // into an early return.
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        }

        if (talAccInitEntity == null)
        {
            return;
        }

        // In debug mode, three fixed client package names are appended to the parsed clients list
        // before it is stored. For this to work, getClients must return a list that accepts add.
        if (TalAccSdk.getInstance().getConfig().isDebug())
        {
            TalAccInitEntity.ClientsBean clientsBean = new TalAccInitEntity.ClientsBean();
            clientsBean.setPackage_name("com.example.devuser.provicertestc");
            TalAccInitEntity.ClientsBean clientsBean1 = new TalAccInitEntity.ClientsBean();
            clientsBean1.setPackage_name("com.evrirex.fusion");
            TalAccInitEntity.ClientsBean clientsBean2 = new TalAccInitEntity.ClientsBean();
            clientsBean2.setPackage_name("com.tongxue.tiku");
            talAccInitEntity.getClients().add(clientsBean);
            talAccInitEntity.getClients().add(clientsBean1);
            talAccInitEntity.getClients().add(clientsBean2);
        }

        sdk.initEntity = talAccInitEntity;

        // Serializes the entity again, including any debug clients, so TalAccSdk.getInitEntity can
        // reload it from preferences when its in-memory field is null.
        String strValue = JSON.toJSONString(talAccInitEntity);
        PreferenceStore.getInstance(sdk.application).setString("sp_tal_acc_init_config", strValue);

        // Runs last so the heartbeat step follows the stored config. startHeartbeatService returns
        // at once outside the main process.
        sdk.startHeartbeatService();
    }

    @Override
    public void onError(int code, String msg)
    {
        if (TalAccSdk.getInstance().getConfig().isDebug())
        {
            Log.e("TalFusion", "onError: 初始化参数与服务端配置不一致");
        }
    }
}
