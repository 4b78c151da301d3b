/*
 * Uses one TipButtonListener as the click listener of both buttons and also as the cancel
 * listener. A single OnDialogButtonClickListener therefore hears about every close except a
 * dismiss made in code. Without a listener, every button still closes the dialog but nothing is
 * reported.
 */
package com.evrirex.yummy.app.business.course.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrirex.monkeyabc.app.R;

/**
 * Asks a guest to log in before buying. "Log in" reports onConfirmClick, "Cancel" and Back report
 * onCancel.
 */
class GoodsTipDialog extends AlertDialog {

    GoodsTipDialog(Context context, OnDialogButtonClickListener listener) {
        super(context);
        setMessage(context.getString(R.string.goods_login_tip));
        TipButtonListener buttonListener = new TipButtonListener(listener);
        setButton(BUTTON_POSITIVE, context.getString(R.string.goods_go_login), buttonListener);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), buttonListener);
        // Back arrives through onCancel(DialogInterface), not onClick. Without this line, Back
        // would reach neither callback.
        setOnCancelListener(buttonListener);
    }

    interface OnDialogButtonClickListener {
        void onConfirmClick();

        void onCancel();
    }

    /**
     * Forwards the two buttons and a cancel to the dialog's listener.
     */
    static class TipButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        final OnDialogButtonClickListener listener;

        TipButtonListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With a null listener the buttons still close the dialog but report nothing.
            if (listener == null) {
                return;
            }
            // Only the positive button confirms. The negative button, and any other value of
            // which, falls through to onCancel.
            if (which == BUTTON_POSITIVE) {
                listener.onConfirmClick();
            } else {
                listener.onCancel();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
