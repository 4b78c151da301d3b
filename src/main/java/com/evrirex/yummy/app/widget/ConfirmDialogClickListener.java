package com.evrirex.yummy.app.widget;

import android.view.View;

/**
 * A ConfirmDialog button: closes the dialog, then tells the listener which answer was given.
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final boolean confirm;

    ConfirmDialogClickListener(ConfirmDialog dialog, boolean confirm) {
        this.dialog = dialog;
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener == null) {
            return;
        }
        if (confirm) {
            dialog.listener.onConfirm(null);
        } else {
            dialog.listener.onDismiss();
        }
    }
}
