package com.evrirex.yummy.app.widget;

import android.view.View;

/**
 * A ConfirmDialog2 button: closes the dialog, then reports allow or reject.
 */
class ConfirmDialog2ClickListener implements View.OnClickListener {
    final ConfirmDialog2 dialog;
    final boolean allow;

    ConfirmDialog2ClickListener(ConfirmDialog2 dialog, boolean allow) {
        this.dialog = dialog;
        this.allow = allow;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener == null) {
            return;
        }
        if (allow) {
            dialog.listener.onAllow();
        } else {
            dialog.listener.onReject();
        }
    }
}
