/*
 * Builds a two-button AlertDialog. The positive button forwards to the caller's
 * OnDialogButtonClickListener through PayAgainListener. The negative button has no listener, so it
 * only closes the dialog.
 */
package com.evrirex.yummy.app.business.course.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.Goods;

/**
 * Offers to pay again for the goods after a failed payment; the title is the failure message.
 */
class GoodsPayDialog extends AlertDialog {

    GoodsPayDialog(Context context, OnDialogButtonClickListener listener, Goods goods, String errorMsg) {
        super(context);
        setTitle(errorMsg);
        // With null goods the dialog has no message, only the title and the buttons.
        if (goods != null) {
            // Duration name and favourable price fill the same string resource that
            // PurchaseChoiceDialog uses for its rows.
            setMessage(context.getString(R.string.goods_pay_again_info, goods.getDurationName(), goods.getFavourablePrice()));
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.goods_pay_again), new PayAgainListener(listener));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    interface OnDialogButtonClickListener {
        void onConfirmClick();
    }

    static class PayAgainListener implements DialogInterface.OnClickListener {
        final OnDialogButtonClickListener listener;

        PayAgainListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A null listener leaves the pay-again button only closing the dialog.
            if (listener != null) {
                listener.onConfirmClick();
            }
        }
    }
}
