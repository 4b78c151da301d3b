/*
 * A ConnectivityManager network callback that keeps TalAccSdk.networkAvailable in step with the
 * default network. An available network sets the flag true, and a lost or unavailable network sets
 * it false. TalAccSdk registers it on API 24 and above and reads the flag on API 21 and above.
 */
package com.garrora.user.fusion.account;

import android.net.ConnectivityManager;
import android.net.Network;

import com.garrora.user.fusion.util.Logger2;

class NetworkMonitor extends ConnectivityManager.NetworkCallback
{
    final TalAccSdk sdk;

    NetworkMonitor(TalAccSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onAvailable(Network network)
    {
        super.onAvailable(network);
        Logger2.getLogger("TalFusion").info("network available");
        sdk.networkAvailable = true;
    }

    @Override
    public void onLost(Network network)
    {
        super.onLost(network);
        Logger2.getLogger("TalFusion").info("network lost");
        sdk.networkAvailable = false;
    }

    @Override
    public void onUnavailable()
    {
        super.onUnavailable();
        Logger2.getLogger("TalFusion").info("network unavailable");
        sdk.networkAvailable = false;
    }
}
