package com.evrirex.yummy.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrirex.yummy.app.model.event.NetWorkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the system's network change broadcasts into a NetWorkInfo event: state 0 no connection,
 * 1 a mobile (or other) connection, 2 Wi-Fi connected. HomeFragment registers it and resumes its
 * video exposure check on state 2.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        int state = 0;
        if (info != null && info.isConnected()) {
            state = info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
        }
        EventBus.getDefault().post(new NetWorkInfo().setState(state));
    }
}
