package com.evrirex.yummy.app.widget;

import android.view.View;

/**
 * A MessageDialog button: closes the dialog, then reports confirm or cancel.
 */
class MessageDialogClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final boolean confirm;

    MessageDialogClickListener(MessageDialog dialog, boolean confirm) {
        this.dialog = dialog;
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback == null) {
            return;
        }
        if (confirm) {
            dialog.callback.onConfirm(null);
        } else {
            dialog.callback.onCancel();
        }
    }
}
