/*
 * Hosts the account merge flow in a transparent dialog. It shows MergeConfirmPage first, and
 * MergeDialogListener can swap in MergeCheckPage. Both pages share one loading/success overlay and
 * one toast. Pages never call the dialog directly: they call the MergePageListener made by
 * createListener, which forwards here and finally passes the updated tokenResp to mergeCallback.
 */
package com.garrora.user.fusion.accountmerge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;
import com.garrora.user.fusion.util.DeviceUtils;

public class MergeDialog extends Dialog {
   /**
    * Receives the final token when the flow ends, whether through a merge, a skip, or a result
    * fetch that fails.
    */
   ApiCallback<TalAccResp.TokenResp> mergeCallback;
   AccountApi api;
   MergePageListener listener;
   RelativeLayout contentLayout;
   MergeConfirmPage confirmPage;
   MergeCheckPage checkPage;
   View loadingView;
   private View loadingSpinner;
   private TextView loadingText;
   private View successView;
   private View maskView;
   private Toast toast;
   private TextView toastView;
   private int gradientStart;
   private int gradientEnd;
   private Context context;
   /**
    * Updated in place by MergeDialogListener and MergeResultCallback before it is handed to
    * mergeCallback.
    */
   TalAccResp.TokenResp tokenResp;
   /**
    * Refers to the same object as tokenResp, so changes made through either field are visible
    * through both.
    */
   private TalAccResp.TokenResp initialToken;
   /**
    * Taken from the configuration at construction. Being volatile, a write from one thread is seen
    * by reads on another.
    */
   volatile int orientation;

   public MergeDialog(Context context, int gradientStart, int gradientEnd, TalAccResp.TokenResp tokenResp, ApiCallback<TalAccResp.TokenResp> mergeCallback) {
      super(context, R.style.Transparent);
      this.tokenResp = tokenResp;
      this.mergeCallback = mergeCallback;
      this.api = new AccountApi();
      // The listener must exist before setupPages runs, because the confirm page stores it in its
      // constructor.
      this.listener = this.createListener();
      this.context = context;
      this.gradientStart = gradientStart;
      this.gradientEnd = gradientEnd;
      this.initialToken = tokenResp;
      this.orientation = context.getResources().getConfiguration().orientation;
      this.setupPages();
   }

   /**
    * initViews must run first, so that contentLayout exists before the confirm page view is added
    * at MATCH_PARENT size.
    */
   final void setupPages() {
      this.initViews();
      this.confirmPage = new MergeConfirmPage(this.context, this.gradientStart, this.gradientEnd, this.initialToken, this.listener);
      android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
      this.contentLayout.addView(this.confirmPage.getView(), layoutParams);
      // Restarts the confirm page's stay timer at the moment the dialog appears.
      this.setOnShowListener(new MergeDialogShowListener(this));
   }

   private void initViews() {
      // setContentView must come before the findViewById calls below, which return null until the
      // layout is set.
      this.setContentView(R.layout.dialog_account_merge);
      this.contentLayout = (RelativeLayout)this.findViewById(R.id.rl_dialog_account_merge_content);
      this.loadingView = this.findViewById(R.id.rl_dialog_account_merge_loading_view);
      this.loadingSpinner = this.findViewById(R.id.loading_dialog_acc_merge);
      this.loadingText = (TextView)this.findViewById(R.id.tv_dialog_acc_merge_loading);
      this.successView = this.findViewById(R.id.iv_dialog_acc_merge_success);
      this.maskView = this.findViewById(R.id.v_dialog_acc_merge_mask);
      this.maskView.setOnClickListener(new MaskClickListener2(this));
      View rootView = this.findViewById(R.id.fl_dialog_acc_merge_root);
      rootView.addOnLayoutChangeListener(new RootLayoutChangeListener(this));
   }

   final void hideLoading() {
      this.loadingView.setVisibility(View.GONE);
   }

   /**
    * Reuses the loading overlay: the text is replaced and the spinner hidden (INVISIBLE keeps its
    * space), while the success tick is shown.
    */
   final void showSuccess(String msg) {
      this.loadingText.setText(msg);
      this.loadingView.setVisibility(View.VISIBLE);
      this.loadingSpinner.setVisibility(View.INVISIBLE);
      this.successView.setVisibility(View.VISIBLE);
   }

   private MergePageListener createListener() {
      return new MergeDialogListener(this);
   }

   /**
    * Uses the same overlay with the spinner visible and the tick hidden, so between them
    * showLoading and showSuccess leave exactly one of the two shown.
    */
   final void showLoading(String msg) {
      this.loadingText.setText(msg);
      this.loadingView.setVisibility(View.VISIBLE);
      this.loadingSpinner.setVisibility(View.VISIBLE);
      this.successView.setVisibility(View.INVISIBLE);
   }

   /**
    * One Toast and one TextView are created on the first call and reused afterwards. Each call
    * resets the text, duration and centred gravity before show, so a new message reuses the same
    * view.
    */
   final void showToast(String msg, boolean longDuration) {
      if(this.toast == null) {
         this.toast = new Toast(this.getContext());
         this.toast.setDuration(0);
      }

      if(this.toastView == null) {
         this.toastView = new TextView(this.getContext());
         this.toastView.setPadding(DeviceUtils.dipToPx(this.getContext(), 10.0F), DeviceUtils.dipToPx(this.getContext(), 10.0F), DeviceUtils.dipToPx(this.getContext(), 10.0F), DeviceUtils.dipToPx(this.getContext(), 10.0F));
         this.toastView.setBackgroundResource(R.drawable.shape_cornsers_8dp_c4000000);
         this.toastView.setTextColor(Color.parseColor("#ffffff"));
      }

      // 1 is Toast.LENGTH_LONG and 0 is Toast.LENGTH_SHORT.
      this.toast.setDuration(longDuration?1:0);
      this.toastView.setText(msg);
      this.toast.setGravity(Gravity.CENTER, 0, 0);
      this.toast.setView(this.toastView);
      this.toast.show();
   }
}
