/*
 * Shows the given title, plus a pay-again button that forwards to OnPayFailedListener through
 * RetryButtonListener. The cancel button has no listener, so it only closes the dialog.
 */
package com.evrirex.yummy.app.business.lesson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.GoodsModel;

/**
 * Payment failed: offers to pay for the same goods again.
 */
class PayFailedDialog extends AlertDialog {

    PayFailedDialog(Context context, OnPayFailedListener listener, GoodsModel goods, String title) {
        super(context);
        setTitle(title);
        // Without goods there is no message; with goods, the name and original price fill the
        // shared pay-again string.
        if (goods != null) {
            setMessage(context.getString(R.string.goods_pay_again_info, goods.getGoodsName(), String.valueOf(goods.getOriginalPrice())));
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.goods_pay_again), new RetryButtonListener(listener));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    interface OnPayFailedListener {
        void onRetry();
    }

    static class RetryButtonListener implements DialogInterface.OnClickListener {
        final OnPayFailedListener listener;

        RetryButtonListener(OnPayFailedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A null listener leaves the retry button closing the dialog and nothing more.
            if (listener != null) {
                listener.onRetry();
            }
        }
    }
}
