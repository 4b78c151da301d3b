/*
 * Holds the tracking endpoints and log-file limits; each URL is the debug or release host plus a
 * fixed path for pv, click or sys.
 */
package com.garrora.user.fusion.log;

import com.garrora.user.fusion.account.TalAccSdk;

public class TrackUrls {
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, or 10 MiB.
     */
    public static long maxFileSize = 1024 * 1024 * 10;
    /**
     * 1024 * 1024 = 1,048,576 bytes, or 1 MiB.
     */
    public static long maxChunkSize = 1024 * 1024;
    /**
     * Evaluated once when the class loads, so TalAccSdk must already have its application when
     * TrackUrls is first used.
     */
    public static String logDir = TalAccSdk.getInstance().getApplication().getExternalFilesDir("Documents")+"/talacclog";

    //上传pv
    public static final String getPvUrl(){
        return getBaseUrl() + "/1001744/pv.gif";
    }
    //上传click
    public static final String getClickUrl(){
        return getBaseUrl() + "/1001744/click.gif";
    }
    //上传sys
    public static final String getSysUrl(){
        return getBaseUrl() + "/1001744/sys.gif";
    }
    //域名前缀
    private static String getBaseUrl(){
        // The host is chosen on every call, so a change to the debug flag takes effect on the next
        // URL.
        return TalAccSdk.getInstance().getConfig().isDebug()?"https://test-log.example":"https://log.example";
    }
}
