/*
 * Stores into the AccountDialog's timestamp field the moment it is shown, in milliseconds since
 * the epoch.
 */
package com.garrora.user.fusion.accountmerge;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

class TimedDialogShowListener implements OnShowListener {
   final AccountDialog dialog;

   TimedDialogShowListener(AccountDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      this.dialog.timestamp = System.currentTimeMillis();
   }
}
