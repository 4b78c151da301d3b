// Stand-in for Bugly's upgrade download task: a status and byte counts.
package com.tencent.bugly.beta.download;

public abstract class DownloadTask {
    public static final int INIT = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSED = 2;
    public static final int COMPLETE = 3;
    public static final int FAILED = 4;
    public static final int DELETED = 5;

    protected volatile int status = INIT;
    /**
     * Never set here, so both stay 0, unlike the library's byte counts.
     */
    protected long totalLength;
    protected long savedLength;

    public int getStatus() {
        return status;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getSavedLength() {
        return savedLength;
    }
}
