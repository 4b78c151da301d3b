/*
 * Back key handler for AgeStudyTimeDialog that treats Back like an outside touch: hide the
 * backdrop, track an exit with is_next_stage false, then dismiss.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final AgeStudyTimeDialog dialog;


    DialogKeyListener(AgeStudyTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeated Back events from a held key return false; with no callback the key is still
        // consumed and the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //监听回退键
            if (this.dialog.callback != null) {
                this.dialog.callback.hideDialogBackGround();
                this.dialog.trackEnroll(false);
                this.dialog.dismiss();
            }
            return true;
        }
        return false;
    }

}
