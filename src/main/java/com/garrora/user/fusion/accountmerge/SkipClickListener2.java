/*
 * Handles the skip link on the confirm page. It reports the page stay and a skip event, then exits
 * through confirmMerge(1), which closes the dialog and fetches the merge result.
 */
package com.garrora.user.fusion.accountmerge;

import android.view.View;
import android.view.View.OnClickListener;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.garrora.user.fusion.R;
import com.garrora.user.fusion.log.UmsLogger;

@Instrumented
class SkipClickListener2 implements OnClickListener {
   final MergeConfirmPage page;

   SkipClickListener2(MergeConfirmPage page) {
      this.page = page;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      MethodInfo.onClickEventEnter(v, MergeConfirmPage.class);
      // The stay must be reported before confirmMerge, which dismisses the dialog.
      this.page.reportPageStay();
      UmsLogger.getInstance().reportAttachment(null, this.page.context.getResources().getString(R.string.tal_acc_ums_01020000_cancel), "点击跳过");
      this.page.listener.confirmMerge(1);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);

      MethodInfo.onClickEventEnd();
   }
}
