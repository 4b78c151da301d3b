package com.garrora.user.fusion.config;

/**
 * Options passed to TalAccSdk.init and stored as fastjson text. debug picks the test hosts, log
 * turns the SDK's logcat output on. The setters return this so they can be chained.
 */
public class TalAccSdkConfig {
    private boolean debug;
    private boolean log;

    public TalAccSdkConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public TalAccSdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isLog() {
        return log;
    }

    public TalAccSdkConfig setLog(boolean log) {
        this.log = log;
        return this;
    }
}
