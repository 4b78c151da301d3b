/*
 * Reports a page view when the account dialog closes. It reads the dialog's show stamp and
 * dispatch type, measures the time shown up to the dismiss, and posts these figures through
 * UmsLogger.reportEvent.
 */
package com.garrora.user.fusion.accountmerge;

import android.content.DialogInterface;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.log.UmsLogger;

import java.util.HashMap;

/**
 * Reports how long the account dialog was shown, counted from the stamp TimedDialogShowListener
 * sets.
 */
class ActivateDismissListener implements DialogInterface.OnDismissListener {
    final AccountDialog dialog;

    ActivateDismissListener(AccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        long end = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("start", dialog.timestamp + "");
        // The subtraction runs before the string join, since + and - bind left to right; shown at
        // 1000 and dismissed at 4500 gives "3500" milliseconds.
        params.put("duration", end - dialog.timestamp + "");
        params.put("end", end + "");
        params.put("dispatch_type", dialog.dispatchType + "");
        UmsLogger.getInstance().reportEvent(params, dialog.getContext().getResources().getString(R.string.pv_tal_acc_ums_01010000), "account info page");
    }
}
