/*
 * On confirm, this dialog listener passes the two strings fixed at construction to the presenter's
 * setSessionInfo and ignores the typed input. Dismissing closes the class page instead. Both paths
 * skip the call when the presenter is null.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.widget.ConfirmDialog;

class PresenterCallbackWithArgs implements ConfirmDialog.Listener {
    
    final AIClassActivity activity;
    final String value;
    final String extra;
    
    PresenterCallbackWithArgs(AIClassActivity activity, String value, String extra) {
        this.activity = activity;
        this.value = value;
        this.extra = extra;
    }
    
    @Override
    public void onConfirm(String input) {
        if (activity.presenter != null) {
            activity.presenter.setSessionInfo(value, extra);
        }
    }
    
    @Override
    public void onDismiss() {
        if (activity.presenter != null) {
            activity.presenter.closePage();
        }
    }
}
