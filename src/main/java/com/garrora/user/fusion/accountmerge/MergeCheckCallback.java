/*
 * Handles the reply to the code submitted by MergeCheckPage.verifyCode. On success it shows the
 * success overlay and continues after a delay; on failure it reports the error.
 */
package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

class MergeCheckCallback extends ApiCallback<TalAccResp.TokenResp> {
   final MergeCheckPage page;

   MergeCheckCallback(MergeCheckPage page) {
      this.page = page;
   }

   @Override
   public void onSuccess(TalAccResp.TokenResp data) {
      // Cancel stays disabled during the 2000 ms success display, leaving no way to skip while the
      // follow-up runnable is pending.
      this.page.cancelText.setEnabled(false);
      this.page.listener.showSuccess(this.page.context.getResources().getString(R.string.tal_acc_merge_check_success));
      this.page.root.postDelayed(new TokenRunnable(this, data), 2000L);
   }

   @Override
   public void onError(TalAccErrorMsg msg) {
      super.onError(msg);
      // Codes 13503 and 13516 get a long toast and, after 3000 ms, SkipRunnable. Every other code
      // re-enables cancel, clears the typed code for another try and shows a short toast.
      if(msg.getCode() != 13503 && msg.getCode() != 13516) {
         this.page.cancelText.setEnabled(true);
         this.page.codeInput.setText("");
         this.page.listener.showToast(msg.getMsg(), false);
      } else {
         this.page.listener.showToast(msg.getMsg(), true);
         this.page.root.postDelayed(new SkipRunnable(this), 3000L);
      }
   }
}
