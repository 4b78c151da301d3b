/*
 * Downloads an APK, one at a time, and opens the system installer on it. download() derives a file
 * name from the URL and installs at once if that file already exists under the cache's apkDownload
 * directory. Otherwise it records filePath and the caller's callback, then starts the Downloader
 * on filePath plus ".temp". ApkDownloadListener then updates downloading and callback, renames the
 * finished file and calls installApk.
 */
package com.garrora.imonkey.lib_usermigration.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garrora.imonkey.lib_usermigration.R;
import com.garrora.imonkey.lib_usermigration.core.AppContext;
import com.garrora.imonkey.lib_usermigration.common.net.download.Downloader;
import com.garrora.imonkey.lib_usermigration.ui.listener.DownloadCallback;

import java.io.File;

public class ApkDownloadManager {

    /**
     * Only ApkDownloadListener sets this, so a second download() call made before onStart is not
     * blocked.
     */
    boolean downloading = false;
    private Downloader downloader;
    private String downloadDir;
    DownloadCallback callback;
    /**
     * Final APK path. The in-progress file is this path plus ".temp", which both the listener and
     * deleteTempFile rely on.
     */
    String filePath;

    public void clearCallback() {
        this.callback = null;
    }

    final void deleteTempFile() {
        File temp = new File(filePath + ".temp");
        if (temp.exists()) {
            temp.delete();
        }
    }

    private void ensureDownloader() {
        // The directory is recomputed on every call, while the downloader and its listener are
        // created once and reused for all downloads.
        downloadDir = AppContext.getContext().getCacheDir().getAbsolutePath()
                + File.separator + "apkDownload";
        if (downloader != null) {
            return;
        }
        downloader = new Downloader(new ApkDownloadListener(this));
    }

    private ApkDownloadManager() {

    }

    public static ApkDownloadManager getInstance() {
        // The holder class creates the instance on the first getInstance() call, and JVM class
        // initialisation makes that a single instance across threads.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ApkDownloadManager instance = new ApkDownloadManager();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download(String url, DownloadCallback callback) {
        if (isDownloading()) {
            Toast.makeText(AppContext.getContext(),
                    AppContext.getContext().getString(R.string.hint_downloading),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        ensureDownloader();
        String name = fileNameFromUrl(url);
        File file = new File(downloadDir, name);
        // When a finished file is already present, the callback is not stored, so the caller gets
        // no progress or completion calls.
        if (file.exists() && file.isFile()) {
            installApk(file);
        } else {
            filePath = file.getAbsolutePath();
            this.callback = callback;
            downloader.download(url, new File(filePath + ".temp"));
        }
    }

    private String fileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "iMonkey.apk";
        }
        // For example, "a/b/app.apk" gives "app.apk". Java's split drops trailing empty strings,
        // so "a/b/" gives "b".
        String[] array = url.split("/");
        return array[array.length - 1];
    }

    void installApk(File file) {
        Context ctx = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // On API 24 and above a file URI cannot be passed to another app, so a FileProvider
        // content URI is used instead. Its authority, the package name plus
        // ".apkDownloadProvider", must match a provider the app declares, and the grant flags let
        // the installer open it.
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(ctx,
                    ctx.getPackageName() + ".apkDownloadProvider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    public void cancelDownload() {
        // A cancel leads to the listener's onCancel, which resets state and deletes the temporary
        // file.
        if (downloader != null && downloading) {
            downloader.cancel();
        }
    }
}
