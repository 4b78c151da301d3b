/*
 * Closes GradeSelectDialog on the first Back press (repeat count 0): it hides the background
 * through the dialog's callback, records a non-confirm enroll event and dismisses.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GradeBackKeyListener implements DialogInterface.OnKeyListener {

    final GradeSelectDialog dialog;

    GradeBackKeyListener(GradeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (dialog.listener != null) {
                dialog.listener.hideDialogBackGround();
                dialog.trackEnroll(false);
                dialog.dismiss();
            }
            // Back is consumed even with no callback set, so the dialog then stays open.
            return true;
        }
        return false;
    }
}
