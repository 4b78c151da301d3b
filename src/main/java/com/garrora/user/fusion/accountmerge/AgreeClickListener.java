/*
 * Toggles the agreement mark on the merge confirm page and logs each tap. The selected state of
 * agreeCheckbox is the only consent flag, and LoginClickListener reads it before allowing a merge.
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

import java.util.HashMap;

@Instrumented
class AgreeClickListener implements OnClickListener {
   final MergeConfirmPage page;

   AgreeClickListener(MergeConfirmPage page) {
      this.page = page;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      MethodInfo.onClickEventEnter(v, MergeConfirmPage.class);
      HashMap<String, String> params = new HashMap();
      // The state is read before the toggle below, so the log holds the value prior to the tap:
      // tapping an unticked box logs "false" and then leaves it selected.
      params.put("checked", this.page.agreeCheckbox.isSelected() + "");
      UmsLogger.getInstance().reportAttachment(params, this.page.context.getResources().getString(R.string.tal_acc_ums_01020000_check), "点击同意授权");
      this.page.agreeCheckbox.setSelected(!this.page.agreeCheckbox.isSelected());
      SensorsDataAutoTrackHelper.trackViewOnClick(v);

      // Closes the onClickEventEnter call made at the start of onClick.
      MethodInfo.onClickEventEnd();
   }
}
