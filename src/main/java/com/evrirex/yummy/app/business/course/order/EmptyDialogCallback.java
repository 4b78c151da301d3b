/*
 * Callback for the no-course dialog in which confirm and cancel both do nothing; it keeps the
 * activity reference but never reads it.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.yummy.app.ui.dialog.NoCourseDialog;

class EmptyDialogCallback implements NoCourseDialog.NoCourseDialogCallback {

    final PreBookOrderActivity activity;

    EmptyDialogCallback(PreBookOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

}
