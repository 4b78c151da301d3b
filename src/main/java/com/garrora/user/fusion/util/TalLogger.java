/*
 * Writes tagged messages to the Android log and uses the tag "TalFusion" when none is given. Info,
 * error and debug output appear only when the SDK config's isLog flag is set, while warnings are
 * always written; a null message prints as "null".
 */
package com.garrora.user.fusion.util;

import android.text.TextUtils;
import android.util.Log;

import com.garrora.user.fusion.account.TalAccSdk;

public class TalLogger {

    private String tag;

    public TalLogger(String tag) {
        if(TextUtils.isEmpty(tag)) {
            tag = "TalFusion";
        }
        this.tag = tag;
    }
    public void info(Object msg) {
        if (TalAccSdk.getInstance().getConfig().isLog()) {
            Log.i(tag, msg != null ? msg.toString() : "null");
        }
    }
    public void error(Object msg){
        if(TalAccSdk.getInstance().getConfig().isLog()) {
            Log.e(tag, msg != null ? msg.toString() : "null");
        }
    }
    /**
     * Always logged: TalAccSdk warns when its config is missing, so the config can't be asked.
     */
    public void warn(Object msg) {
        Log.w(tag, msg != null ? msg.toString() : "null");
    }
    public void debug(Object msg) {
        if(TalAccSdk.getInstance().getConfig().isLog()) {
            Log.d(tag, msg != null ? msg.toString() : "null");
        }
    }
}
