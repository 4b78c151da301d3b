/*
 * Confirming the no-network dialog puts the screen back in its download state. Cancel does
 * nothing, and that dialog hides its cancel button.
 */
package com.evrirex.yummy.app.business.found.content;

import com.evrirex.yummy.app.widget.MessageDialog;

class NetErrorCallback implements MessageDialog.Callback {
    final BookActivity activity;

    NetErrorCallback(BookActivity activity) {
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
