package com.garrora.imonkey.lib_usermigration.ui.dialog;

import android.view.View;

/**
 * The download button: hands the button to the host, which reports the download's progress on it.
 */
class SureClickListener implements View.OnClickListener {
    final DownloadProgressView progressView;
    final DialogHelper.DownloadClickListener listener;

    SureClickListener(DownloadProgressView progressView, DialogHelper.DownloadClickListener listener) {
        this.progressView = progressView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDownload(progressView);
        }
    }
}
