/*
 * Handles the exit confirmation dialog. Cancelling does nothing, while confirming dismisses the
 * activity's exitDialog and exits the class.
 */
package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.widget.MessageDialog;

class ExitDialogCallback implements MessageDialog.Callback {

        final WordCardActivity activity;

        ExitDialogCallback(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            //取消
        }

        @Override
        public void onConfirm(String addiStr) {
            // The dialog is dismissed before exitClass starts.
            activity.exitDialog.dismiss();
            activity.exitClass(activity.classInfo);
        }
    }
