// Stand-in for Bugly's upgrade module (Beta): there is no upgrade server, so no upgrade is offered
// (getUpgradeInfo() is null) and a started download fails shortly after, with a reason, through the
// registered DownloadListener on the main thread.
package com.tencent.bugly.beta;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class Beta {

    static final int ERROR_NO_UPGRADE = -1;
    static final String NO_UPGRADE_REASON = "no upgrade available: there is no upgrade server";
    /** A download never fails synchronously in the library, so the failure is posted. */
    private static final long FAIL_DELAY_MS = 300;

    private static final NoUpgradeTask task = new NoUpgradeTask();
    private static Handler handler;
    private static volatile DownloadListener downloadListener;

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static DownloadTask getStrategyTask() {
        return task;
    }

    public static synchronized DownloadTask startDownload() {
        mainHandler().removeCallbacks(task);
        task.start();
        mainHandler().postDelayed(task, FAIL_DELAY_MS);
        return task;
    }

    public static synchronized void cancelDownload() {
        mainHandler().removeCallbacks(task);
        task.delete();
    }

    /** Made again if the main looper was replaced (a new test), so posts are not lost. */
    private static Handler mainHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    /** The one task there is; running it is the posted failure of a started download. */
    static final class NoUpgradeTask extends DownloadTask implements Runnable {

        void start() {
            status = DOWNLOADING;
        }

        void delete() {
            status = DELETED;
        }

        @Override
        public void run() {
            status = FAILED;
            DownloadListener listener = downloadListener;
            if (listener != null) {
                listener.onFailed(this, ERROR_NO_UPGRADE, NO_UPGRADE_REASON);
            }
        }
    }
}
