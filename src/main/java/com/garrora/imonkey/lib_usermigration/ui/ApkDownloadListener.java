/*
 * Receives events from the Downloader that ApkDownloadManager creates, and keeps that manager's
 * downloading flag and callback in step with them. Progress and completion go to the manager's
 * current callback. On completion, the temporary download is renamed to the manager's filePath and
 * passed to installApk. On cancel, the temporary file is deleted.
 */
package com.garrora.imonkey.lib_usermigration.ui;

import android.widget.Toast;

import com.garrora.imonkey.lib_usermigration.R;
import com.garrora.imonkey.lib_usermigration.core.AppContext;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.common.net.download.DownloadListener2;

import java.io.File;

class ApkDownloadListener implements DownloadListener2 {

    final ApkDownloadManager manager;

    ApkDownloadListener(ApkDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(long id) {
        // This is the only place downloading becomes true, so it stays false until the downloader
        // reports its start.
        manager.downloading = true;
        Logger2.logNotice("UMDownloadManager onStart");
    }

    @Override
    public void onCancel() {
        manager.downloading = false;
        // Dropping the callback stops a later download from reporting into a stale progress view.
        manager.clearCallback();
        Logger2.logNotice("UMDownloadManager onCancel");
        //删除碎片
        manager.deleteTempFile();
    }

    @Override
    public void onProgress(int percent) {
        //回调进度
        if (manager.callback != null) {
            // The callback is null once DialogActivity.onDestroy has cleared it, and the progress
            // is then dropped.
            manager.callback.onDownloadProgress(percent);
        }
    }

    @Override
    public void onComplete(long downloadLength, String path) {
        Toast.makeText(AppContext.getContext(),
                AppContext.getContext().getString(R.string.hint_install_apk),
                Toast.LENGTH_SHORT).show();
        if (manager.callback != null) {
            // Completion is reported before clearCallback at the end of this method, which would
            // otherwise have nulled the callback.
            manager.callback.onComplete();
        }
        // The download was written to filePath plus ".temp". Renaming it to filePath is what lets
        // a later download() call find the finished file and install it without downloading again.
        manager.installApk(moveApk(new File(path)));
        //完成
        manager.downloading = false;
        manager.clearCallback();
        Logger2.logNotice("UMDownloadManager onFinish");
    }

    private File moveApk(File from) {
        File to = new File(manager.filePath);
        // The temporary file sits in the same directory as the target, so this is a rename, not a
        // copy.
        from.renameTo(new File(manager.filePath));
        return to;
    }

    @Override
    public void onError(String description, String errorId) {
        //错误
        manager.downloading = false;
        manager.clearCallback();
        Logger2.logNotice("UMDownloadManager onError");
    }
}
