/*
 * On confirming the dialog, opens the main screen and then asks the presenter to close the class
 * page. The typed input is ignored, and dismissing does nothing.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.content.Intent;

import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.widget.ConfirmDialog;

class OpenMainCallback implements ConfirmDialog.Listener {
    
    final AIClassActivity activity;
    
    OpenMainCallback(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm(String input) {
        Intent intent = MainActivity.getStartIntent(activity,
                null,
                null,
                "2");
        activity.startActivity(intent);
        if (activity.presenter != null) {
            // Closing is skipped if the presenter is already gone, but MainActivity has been
            // started either way.
            activity.presenter.closePage();
        }
    }
    
    @Override
    public void onDismiss() {
    }
}
