/*
 * Builds the first page of the merge dialog: the account's phone and optional email, tip lines
 * from the server, an agreement toggle, a confirm button and a skip link. The constructor inflates
 * and wires the views, then fills them from tokenResp.merge_info. The click listeners and
 * MergeConfirmCallback are separate classes that reach into the package-private fields, so those
 * fields cannot be made private. All loading, toasts and navigation go through the
 * MergePageListener supplied by MergeDialog.
 */
package com.garrora.user.fusion.accountmerge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.log.UmsLogger;
import com.garrora.user.fusion.util.BitmapUtils;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.widget.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;

public class MergeConfirmPage {
   Context context;
   private AccountApi api;
   private View root;
   private TextView titleText;
   TextView cancelText;
   private TextView phoneText;
   private TextView emailText;
   private TextView confirmText;
   /**
    * The row that takes agreement taps, and the row that is shaken when confirm is pressed without
    * agreement.
    */
   View agreeLayout;
   /**
    * Its selected state is the agreement flag: AgreeClickListener toggles it and
    * LoginClickListener reads it.
    */
   View agreeCheckbox;
   FrameLayout confirmButton;
   /**
    * Spinner inside the confirm button. startMerge shows it and MergeConfirmCallback hides it
    * again.
    */
   View loadingView;
   View successView;
   private LinearLayout tipsLayout;
   TalAccResp.TokenResp tokenResp;
   MergePageListener listener;
   /**
    * Set by setStartTime when the dialog is shown. Until then it is 0, so a report made earlier
    * would give a duration equal to the current time.
    */
   private long startTime;

   public MergeConfirmPage(Context context, int gradientStart, int gradientEnd, TalAccResp.TokenResp tokenResp, MergePageListener listener) {
      this.context = context;
      this.tokenResp = tokenResp;
      this.listener = listener;
      this.api = new AccountApi();
      // initView must run before bindData, because bindData writes into the views that initView
      // looks up.
      this.initView(gradientStart, gradientEnd);
      this.bindData();
   }

   private void initView(int gradientStart, int gradientEnd) {
      this.root = View.inflate(this.context, R.layout.page_acc_merge_confirm, null);
      this.titleText = (TextView)this.root.findViewById(R.id.tv_page_acc_merge_title);
      this.cancelText = (TextView)this.root.findViewById(R.id.tv_page_acc_merge_cancel);
      this.phoneText = (TextView)this.root.findViewById(R.id.tv_page_acc_merge_phone);
      this.emailText = (TextView)this.root.findViewById(R.id.tv_page_acc_merge_email);
      this.confirmText = (TextView)this.root.findViewById(R.id.tv_page_acc_merge_confirm);
      this.agreeLayout = this.root.findViewById(R.id.ll_page_acc_merge_accept);
      this.agreeCheckbox = this.root.findViewById(R.id.iv_page_acc_merge_accept);
      this.confirmButton = (FrameLayout)this.root.findViewById(R.id.fl_page_acc_merge_confirm);
      this.loadingView = this.root.findViewById(R.id.loading_page_acc_merge_confirm);
      this.successView = this.root.findViewById(R.id.iv_page_acc_merge_confirm_success);
      this.tipsLayout = (LinearLayout)this.root.findViewById(R.id.ll_page_acc_merge_tips);
      // The button background is the result of BitmapUtils.createGradient on the two colours
      // MergeDialog passed in.
      this.confirmButton.setBackgroundDrawable(BitmapUtils.createGradient(gradientStart, gradientEnd));
      this.bindListeners();
   }

   /**
    * Puts the page into its busy state, then sends tal_token and manual_code to fetchTokenByTag,
    * with MergeConfirmCallback handling the reply.
    */
   final void startMerge() {
      this.loadingView.setVisibility(View.VISIBLE);
      // Both the button and cancel stay disabled until MergeConfirmCallback answers, so the
      // request cannot be started twice or skipped while pending.
      this.confirmButton.setEnabled(false);
      this.cancelText.setEnabled(false);
      this.api.fetchTokenByTag(this.tokenResp.tal_token, this.tokenResp.merge_info.manual_code, new MergeConfirmCallback(this));
   }

   private void bindData() {
      this.titleText.setText(this.context.getResources().getString(R.string.tal_acc_merge_title));
      this.phoneText.setText(this.tokenResp.merge_info.plat_info.phone);
      // A null or empty email hides the email row entirely instead of showing a blank line.
      if(!TextUtils.isEmpty(this.tokenResp.merge_info.plat_info.email)) {
         this.emailText.setText(this.tokenResp.merge_info.plat_info.email);
         this.emailText.setVisibility(View.VISIBLE);
      } else {
         this.emailText.setVisibility(View.GONE);
      }

      // Highlighted tips are added before fixed tips. Either list may be null, and a null texts
      // object skips both.
      if(this.tokenResp.merge_info.texts != null && this.tokenResp.merge_info.texts.highlight != null) {
         Iterator<String> iterator = this.tokenResp.merge_info.texts.highlight.iterator();

         while(iterator.hasNext()) {
            String tip = iterator.next();
            // Each tip is WRAP_CONTENT in both directions, with a 5 dp gap above it.
            LayoutParams tipParams = new LayoutParams(-2, -2);
            tipParams.topMargin = DeviceUtils.dipToPx(this.context, 5.0F);
            this.tipsLayout.addView(this.createTipItem(tip, true), tipParams);
         }
      }

      if(this.tokenResp.merge_info.texts != null && this.tokenResp.merge_info.texts.fixed != null) {
         Iterator<String> iterator = this.tokenResp.merge_info.texts.fixed.iterator();

         while(iterator.hasNext()) {
            String tip = iterator.next();
            LayoutParams tipParams = new LayoutParams(-2, -2);
            tipParams.topMargin = DeviceUtils.dipToPx(this.context, 5.0F);
            this.tipsLayout.addView(this.createTipItem(tip, false), tipParams);
         }
      }

   }

   private void bindListeners(){
      agreeLayout.setOnClickListener(new AgreeClickListener(this));
      // On this page the cancel text is the skip link.
      this.cancelText.setOnClickListener(new SkipClickListener2(this));
      this.confirmButton.setOnClickListener(new LoginClickListener(this));
   }

   final void reportPageStay() {
      HashMap<String, String> params = new HashMap();
      params.put("start", this.startTime + "");
      params.put("duration", System.currentTimeMillis() - this.startTime + "");
      // Duration and end read the clock separately, so they can differ by a millisecond.
      params.put("end", System.currentTimeMillis() + "");
      UmsLogger.getInstance().reportEvent(params, this.context.getResources().getString(R.string.pv_tal_acc_ums_01020000), "合并页");
   }

   public void setStartTime(long currentTimeMillis) {
      this.startTime = currentTimeMillis;
   }

   public View getView() {
      return this.root;
   }

   /**
    * Builds one tip row: a 4 dp round dot, a 6 dp gap, then the text. Highlighted tips use the
    * same orange for dot and text; other tips use grey text with a lighter grey dot.
    */
   private View createTipItem(String text, boolean highlight) {
      LinearLayout layout = new LinearLayout(this.context);
      layout.setOrientation(LinearLayout.HORIZONTAL);
      layout.setGravity(Gravity.CENTER_VERTICAL);
      ImageView iconView = new CircleImageView(this.context);
      int textColor;
      int iconColor;
      if(highlight) {
         textColor = Color.parseColor("#F08D00");
         iconColor = Color.parseColor("#F08D00");
      } else {
         textColor = Color.parseColor("#858C96");
         iconColor = Color.parseColor("#ADB4BE");
      }

      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.OVAL);
      drawable.setColor(iconColor);
      iconView.setBackgroundDrawable(drawable);
      TextView tv = new TextView(this.context);
      tv.setTextColor(textColor);
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 12 dp high.
      tv.setTextSize(1, 12.0F);
      tv.setText(text);
      int iconSize = DeviceUtils.dipToPx(this.context, 4.0F);
      LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
      iconLayoutParams.rightMargin = DeviceUtils.dipToPx(this.context, 6.0F);
      layout.addView(iconView, iconLayoutParams);
      layout.addView(tv);
      return layout;
   }

   // Damped sine oscillation, used to shake the agreement row.
   public class ElasticInterpolator implements Interpolator {
      /**
       * Length of one swing as a fraction of the animation. LoginClickListener passes 0.1, which
       * gives ten swings over its 1500 ms run.
       */
      private float period;

      public ElasticInterpolator(float p) {
         this.period = p;
      }

      @Override
      public float getInterpolation(float t) {
         // No constant is added, so the output starts at -1 and decays toward 0. Worked example
         // with period 0.1: at t=0 the curve gives sin(-π/2) = -1, so the 0-to-35 translationX
         // animation begins at -35 px. At t=1 the factor 2^-10 leaves about -0.001, so the row
         // comes to rest near its original position.
         return (float)(Math.pow(2.0D, (double)(-10.0F * t)) * Math.sin((t - this.period / 4.0F) * (2.0D * Math.PI) / this.period));
      }
   }
}
