/*
 * Handles the reply to MergeConfirmPage.startMerge, either finishing or undoing the busy state the
 * page set before the request.
 */
package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

class MergeConfirmCallback extends ApiCallback<TalAccResp.TokenResp> {
   final MergeConfirmPage page;

   MergeConfirmCallback(MergeConfirmPage page) {
      this.page = page;
   }

   @Override
   public void onSuccess(TalAccResp.TokenResp data) {
      this.page.confirmButton.setEnabled(true);
      // The button is enabled again but loses its click listener, so another tap cannot start the
      // merge a second time.
      this.page.confirmButton.setOnClickListener(null);
      this.page.loadingView.setVisibility(8);
      this.page.successView.setVisibility(0);
      this.page.cancelText.setEnabled(false);
      // A zero delay posts the hand-off to a later pass of the view's message queue, after the
      // success tick has been made visible.
      this.page.confirmButton.postDelayed(new MergeSuccessRunnable(this, data), 0L);
   }

   @Override
   public void onError(TalAccErrorMsg msg) {
      super.onError(msg);
      // For codes other than 13503 and 13516, every control is restored for a retry. For those
      // two, the button and cancel stay disabled, and MergeErrorRunnable takes the skip exit after
      // 3000 ms.
      if(msg.getCode() != 13503 && msg.getCode() != 13516) {
         this.page.loadingView.setVisibility(8);
         this.page.confirmButton.setEnabled(true);
         this.page.cancelText.setEnabled(true);
         this.page.listener.showToast(msg.getMsg(), false);
      } else {
         this.page.loadingView.setVisibility(8);
         this.page.listener.showToast(msg.getMsg(), true);
         this.page.confirmButton.postDelayed(new MergeErrorRunnable(this), 3000L);
      }
   }
}
