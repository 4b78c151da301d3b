/*
 * Makes one heartbeat run on Heartbeat's main-thread handler. When the network is up and the app
 * is in the foreground, it sends a status check whose callback schedules the next run. Otherwise
 * it reposts itself after the current retry interval.
 */
package com.garrora.user.fusion.account;

class HeartbeatTask implements Runnable{
    final Heartbeat heartbeat;

    HeartbeatTask(Heartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public void run() {
        if (TalAccSdk.getInstance().isNetworkAvailable()
                && heartbeat.isAppForeground()) {
            Heartbeat.TokenCallback tokenCallback = heartbeat.new TokenCallback();
            tokenCallback.setExpectedType(AccountProvider.getConfig().getSource());
            heartbeat.requestToken(tokenCallback);
        } else {
            com.garrora.user.fusion.util.Logger2.getLogger("").info("过会再check");
            heartbeat.handler.postDelayed(this, heartbeat.currentInterval);
        }
    }
}
