/*
 * Mutable event record whose type selects the filled fields: START totalBytes, PROGRESS percent,
 * COMPLETE totalBytes and path, ERROR url and errorMessage, CANCEL none.
 */
package com.garrora.imonkey.lib_usermigration.common.net.download;

public class DownloadProgress {

    /** 开始下载 */
    static final int EVENT_START = 1;

    /** 下载进度 */
    static final int EVENT_PROGRESS = 2;

    /** 下载完成 */
    static final int EVENT_COMPLETE = 3;

    /** 取消下载 */
    static final int EVENT_CANCEL = 4;

    /** 下载错误 */
    static final int EVENT_ERROR = 5;

    public int type;

    public long totalBytes;

    public int percent;

    public String url;

    public String path;

    public String errorMessage;

}
