/*
 * Restarts the confirm page's timer when the dialog appears, so its stay report counts from
 * display rather than from construction.
 */
package com.garrora.user.fusion.accountmerge;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

class MergeDialogShowListener implements OnShowListener {
   final MergeDialog dialog;

   MergeDialogShowListener(MergeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      if(this.dialog.confirmPage != null) {
         this.dialog.confirmPage.setStartTime(System.currentTimeMillis());
      }

   }
}
