/*
 * Implements MergePageListener for MergeDialog. It forwards overlay and toast requests, swaps
 * pages and ends the flow. Its two exits, confirmMerge and onMergeSuccess, both dismiss the dialog
 * and lead to mergeCallback.onSuccess receiving dialog.tokenResp.
 */
package com.garrora.user.fusion.accountmerge;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrora.user.fusion.account.AccountManager;
import com.garrora.user.fusion.account.AccountProvider;
import com.garrora.user.fusion.entity.TalAccResp;

class MergeDialogListener implements MergePageListener {
   final MergeDialog dialog;

   MergeDialogListener(MergeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void confirmMerge(int manualType) {
      // The dialog closes before the request is made. MergeResultCallback then reports through
      // mergeCallback on both success and error.
      this.dialog.dismiss();
      this.dialog.api.fetchMergeResult(this.dialog.tokenResp.tal_token, manualType, new MergeResultCallback(this));
   }

   @Override
   public void hideLoading() {
      this.dialog.hideLoading();
   }

   @Override
   public void showSuccess(String msg) {
      this.dialog.showSuccess(msg);
   }

   @Override
   public void onMergeSuccess(TalAccResp.TokenResp data) {
      this.dialog.dismiss();
      // Only non-empty values overwrite the stored token, so a reply that lacks a field keeps the
      // earlier value.
      if(!TextUtils.isEmpty(data.code)) {
         this.dialog.tokenResp.code = data.code;
      }

      if(!TextUtils.isEmpty(data.tal_token)) {
         this.dialog.tokenResp.tal_token = data.tal_token;
      }

      // A new tal_id is also written to the account config, which is cast to AccountManager.
      if(!TextUtils.isEmpty(data.tal_id)) {
         this.dialog.tokenResp.tal_id = data.tal_id;
         ((AccountManager)AccountProvider.getConfig()).setTalId(data.tal_id);
      }

      this.dialog.mergeCallback.onSuccess(this.dialog.tokenResp);
   }

   @Override
   public void showCheckPage() {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      // The check page gets the dialog's tokenResp and the same listener, so its callbacks arrive
      // here as well.
      this.dialog.checkPage = new MergeCheckPage(this.dialog.getContext(), this.dialog.tokenResp, this.dialog.listener);
      // The confirm page's view is removed, but the confirmPage object is kept, which
      // MaskClickListener2 and the show listener rely on.
      this.dialog.contentLayout.removeView(this.dialog.confirmPage.getView());
      this.dialog.contentLayout.addView(this.dialog.checkPage.getView(), layoutParams);
   }

   @Override
   public void showToast(String msg, boolean longDuration) {
      // The loading overlay is hidden first so the toast does not appear over a spinner.
      if(this.dialog.loadingView.getVisibility() == View.VISIBLE) {
         this.dialog.hideLoading();
      }

      this.dialog.showToast(msg, longDuration);
   }

   @Override
   public void showLoading(String msg) {
      this.dialog.showLoading(msg);
   }
}
