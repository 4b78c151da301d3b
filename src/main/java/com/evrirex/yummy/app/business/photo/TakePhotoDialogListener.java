/*
 * Answers the activity's message dialog: confirming calls loadPhotoBackground again, while
 * cancelling finishes the activity.
 */
package com.evrirex.yummy.app.business.photo;

import com.evrirex.yummy.app.widget.MessageDialog;

class TakePhotoDialogListener implements MessageDialog.Callback {
    final TakePhotoActivity activity;

    TakePhotoDialogListener(TakePhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public void onConfirm(String text) {
        activity.loadPhotoBackground();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
