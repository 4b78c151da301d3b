/*
 * Runs 3000 ms after a merge error with code 13503 or 13516. It reports the confirm page stay,
 * then takes the same confirmMerge(1) exit as skipping.
 */
package com.garrora.user.fusion.accountmerge;

class MergeErrorRunnable implements Runnable {
   final MergeConfirmCallback outer;

   MergeErrorRunnable(MergeConfirmCallback outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.page.reportPageStay();
      this.outer.page.listener.confirmMerge(1);
   }
}
