/*
 * Closes LevelDialog on the first Back press (repeat count 0): with a callback set it hides the
 * background, reports a non-confirm enroll event and dismisses.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LevelBackKeyListener implements DialogInterface.OnKeyListener {

    final LevelDialog dialog;

    LevelBackKeyListener(LevelDialog levelDialog) {
        dialog = levelDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (dialog.callback != null) {
                dialog.callback.hideDialogBackGround();
                dialog.reportEnroll(false);
                dialog.dismiss();
            }
            // Back is consumed even without a callback, leaving the dialog open.
            return true;
        }
        return false;
    }
}
