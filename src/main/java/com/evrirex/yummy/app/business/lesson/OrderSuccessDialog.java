/*
 * Builds a one-button AlertDialog from string resources and wraps the caller's listener in
 * ConfirmListener. No cancel listener is set, so closing with Back reports nothing.
 */
package com.evrirex.yummy.app.business.lesson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrirex.monkeyabc.app.R;

/**
 * Tells the user the order is paid. Its only button reports onConfirmClick.
 */
public class OrderSuccessDialog extends AlertDialog {

    public OrderSuccessDialog(Context context, OnDialogButtonClickListener listener) {
        super(context);
        setTitle(context.getString(R.string.pay_success));
        setMessage(context.getString(R.string.order_success_tip));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new ConfirmListener(listener));
    }

    public interface OnDialogButtonClickListener {
        void onConfirmClick();
    }

    static class ConfirmListener implements DialogInterface.OnClickListener {
        final OnDialogButtonClickListener listener;

        ConfirmListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With a null listener the button only closes the dialog.
            if (listener != null) {
                listener.onConfirmClick();
            }
        }
    }
}
