/*
 * Finishes a successful confirm-page merge by reporting how long the page was shown, then passing
 * the reply on to onMergeSuccess.
 */
package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.entity.TalAccResp;

class MergeSuccessRunnable implements Runnable {
   final MergeConfirmCallback outer;
   final TalAccResp.TokenResp tokenResp;

   MergeSuccessRunnable(MergeConfirmCallback outer, TalAccResp.TokenResp tokenResp) {
      this.outer = outer;
      this.tokenResp = tokenResp;
   }

   @Override
   public void run() {
      // The report comes first because onMergeSuccess dismisses the dialog.
      this.outer.page.reportPageStay();
      this.outer.page.listener.onMergeSuccess(this.tokenResp);
   }
}
