package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.entity.TalAccResp;

/**
 * What the pages ask of the dialog that hosts them; MergeDialogListener implements it.
 */
public interface MergePageListener {
   void showCheckPage();

   void showLoading(String msg);

   void showToast(String msg, boolean longDuration);

   void onMergeSuccess(TalAccResp.TokenResp data);

   /**
    * manualType is passed to fetchMergeResult; the confirm page's skip paths pass 1, the check
    * page's pass 3.
    */
   void confirmMerge(int manualType);

   void hideLoading();

   void showSuccess(String msg);
}
