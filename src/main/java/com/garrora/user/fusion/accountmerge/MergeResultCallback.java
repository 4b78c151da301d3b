/*
 * Receives the fetchMergeResult reply after the dialog has closed. On success, a non-empty code
 * replaces the stored one; on error the stored token is left as it was. Both paths finish by
 * passing dialog.tokenResp to mergeCallback.onSuccess.
 */
package com.garrora.user.fusion.accountmerge;

import android.text.TextUtils;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccMergeResult;
import com.garrora.user.fusion.http.ApiCallback;

class MergeResultCallback extends ApiCallback<TalAccMergeResult> {
   final MergeDialogListener listener;

   MergeResultCallback(MergeDialogListener listener) {
      this.listener = listener;
   }

   @Override
   public void onSuccess(TalAccMergeResult data) {
      if(!TextUtils.isEmpty(data.code)) {
         this.listener.dialog.tokenResp.code = data.code;
      }

      this.listener.dialog.mergeCallback.onSuccess(this.listener.dialog.tokenResp);
   }

   @Override
   public void onError(TalAccErrorMsg msg) {
      super.onError(msg);
      this.listener.dialog.mergeCallback.onSuccess(this.listener.dialog.tokenResp);
   }
}
