package com.garrora.imonkey.lib_usermigration.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel button: closes the dialog, whose dismiss listener then closes the host.
 */
class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
