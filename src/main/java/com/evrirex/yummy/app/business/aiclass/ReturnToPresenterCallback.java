/*
 * Dialog listener whose confirm closes the class page through the presenter, when one exists. The
 * typed input is ignored, and dismissing does nothing.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.widget.ConfirmDialog;

class ReturnToPresenterCallback implements ConfirmDialog.Listener {
    
    final AIClassActivity activity;

    ReturnToPresenterCallback(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm(String input) {
        if (activity.presenter != null) {
            activity.presenter.closePage();
        }
    }
    
    @Override
    public void onDismiss() {
    }
}
