/*
 * Logs taps on the dialog's background mask without closing the dialog. The event id depends on
 * which page is in front, judged by whether checkPage has been created.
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
class MaskClickListener2 implements OnClickListener {
   final MergeDialog dialog;

   MaskClickListener2(MergeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      MethodInfo.onClickEventEnter(v, MergeDialog.class);
      // checkPage stays null until showCheckPage builds it. Null therefore means the confirm page
      // is showing, so its mask event is reported; otherwise the check page's mask event is
      // reported.
      if(this.dialog.checkPage == null) {
         UmsLogger.getInstance().reportAttachment(null, this.dialog.getContext().getResources().getString(R.string.tal_acc_ums_01020000_mask), "点击蒙层");
      } else {
         UmsLogger.getInstance().reportAttachment(null, this.dialog.getContext().getResources().getString(R.string.tal_acc_ums_01020100_mask), "点击蒙层");
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);

      MethodInfo.onClickEventEnd();
   }
}
