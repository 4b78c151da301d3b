/*
 * Handles the confirm button on the merge confirm page. It logs the tap and refuses to go on
 * without agreement. Otherwise it either merges directly or moves to the code check page.
 */
package com.garrora.user.fusion.accountmerge;

import android.animation.ObjectAnimator;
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
class LoginClickListener implements OnClickListener {
   final MergeConfirmPage page;

   LoginClickListener(MergeConfirmPage page) {
      this.page = page;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      MethodInfo.onClickEventEnter(v, MergeConfirmPage.class);
      HashMap<String, String> params = new HashMap();
      params.put("checked", this.page.agreeCheckbox.isSelected() + "");
      UmsLogger.getInstance().reportAttachment(params, this.page.context.getResources().getString(R.string.tal_acc_ums_01020000_confirm), "点击授权登录");
      // Without agreement, no request is made. Instead the agreement row is shaken by animating
      // translationX through ElasticInterpolator for 1500 ms.
      if(!this.page.agreeCheckbox.isSelected()) {
         ObjectAnimator animator = ObjectAnimator.ofFloat(this.page.agreeLayout, "translationX", new float[]{0.0F, 35.0F});
         animator.setInterpolator(this.page. new ElasticInterpolator(0.1F));
         animator.setDuration(1500L);
         animator.start();
         // The early return skips the shared tail, so tracking and onClickEventEnd are repeated
         // here to keep each enter paired with an end.
         SensorsDataAutoTrackHelper.trackViewOnClick(v);

         MethodInfo.onClickEventEnd();
         return;
      }

      // A manual_type of 1 sends the user through code verification, while any other value merges
      // straight away through startMerge.
      if(this.page.tokenResp.merge_info.manual_type != 1) {
         this.page.startMerge();
      } else {
         // The stay is reported before the page is swapped out, because showCheckPage removes this
         // page's view from the dialog.
         this.page.reportPageStay();
         this.page.listener.showCheckPage();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);

      MethodInfo.onClickEventEnd();
   }
}
