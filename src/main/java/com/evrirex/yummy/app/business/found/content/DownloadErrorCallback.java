/*
 * Confirming the download error dialog returns the screen to its download button so the user can
 * start again. Cancel does nothing.
 */
package com.evrirex.yummy.app.business.found.content;

import com.evrirex.yummy.app.widget.MessageDialog;

class DownloadErrorCallback implements MessageDialog.Callback {
    final BookActivity activity;

    DownloadErrorCallback(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String name) {
        activity.showDownloadState();
    }

    @Override
    public void onCancel() {

    }
}
