/*
 * Handles the reply to MergeCheckPage.sendCode. Success starts the get-code countdown and failure
 * shows a short toast; in both cases the loading overlay that sendCode set is cleared.
 */
package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

class SendCodeCallback extends ApiCallback<TalAccResp.StringResp> {
   final MergeCheckPage page;

   SendCodeCallback(MergeCheckPage page) {
      this.page = page;
   }

   @Override
   public void onSuccess(TalAccResp.StringResp data) {
      this.page.getCodeText.startCountDown();
      this.page.listener.hideLoading();
   }

   @Override
   public void onError(TalAccErrorMsg msg) {
      super.onError(msg);
      this.page.listener.hideLoading();
      this.page.listener.showToast(msg.getMsg(), false);
   }
}
