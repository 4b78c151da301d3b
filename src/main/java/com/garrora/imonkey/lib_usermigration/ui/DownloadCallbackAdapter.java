/*
 * Adapts ApkDownloadManager's DownloadCallback to a dialog's DownloadProgressView. Progress
 * percentages become setProgress calls, and completion replaces the view's text with a download
 * finished message. With a null view, both calls do nothing.
 */
package com.garrora.imonkey.lib_usermigration.ui;

import com.garrora.imonkey.lib_usermigration.ui.listener.DownloadCallback;

class DownloadCallbackAdapter implements DownloadCallback {

    final DialogActivity activity;
    final com.garrora.imonkey.lib_usermigration.ui.dialog.DownloadProgressView callback;

    DownloadCallbackAdapter(DialogActivity activity, com.garrora.imonkey.lib_usermigration.ui.dialog.DownloadProgressView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (callback != null) {
            callback.setProgress(progress);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.setText("下载完成");
        }
    }
}
