/*
 * Builds the payment-success alert. Its message shows the renewal text when purchaseBtn is 2 and
 * the order text otherwise. Its confirm button passes the tap to an OnRenewListener through
 * RenewConfirmListener.
 */
package com.evrirex.yummy.app.business.lesson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrirex.monkeyabc.app.R;

/**
 * Payment done. purchaseBtn 2 is a renewal, anything else a first purchase.
 */
class RenewDialog extends AlertDialog {

    RenewDialog(Context context, OnRenewListener listener, int purchaseBtn) {
        super(context);
        setTitle(context.getString(R.string.pay_success));
        // Only the exact value 2 selects renew_success_tip; 0, 1 or any other number shows
        // order_success_tip.
        setMessage(context.getString(purchaseBtn == 2 ? R.string.renew_success_tip : R.string.order_success_tip));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new RenewConfirmListener(listener));
    }

    interface OnRenewListener {
        void onConfirm();
    }

    static class RenewConfirmListener implements DialogInterface.OnClickListener {
        final OnRenewListener listener;

        RenewConfirmListener(OnRenewListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With a null listener, confirm only closes the dialog, as AlertDialog buttons do.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
