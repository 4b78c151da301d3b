/*
 * Builds and runs the verification page that replaces the confirm page when manual_type is 1. It
 * inflates its layout, shows the bound phone and wires its widgets to helper listeners, which
 * reach back into its package-private fields. sendCode calls fetchStatus and, on success,
 * SendCodeCallback starts the get-code countdown. verifyCode submits the typed code through
 * fetchTokenByCode, and MergeCheckCallback handles the reply. Loading, toasts and success all go
 * through the shared MergePageListener.
 */
package com.garrora.user.fusion.accountmerge;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.log.UmsLogger;
import com.garrora.user.fusion.widget.TimeCountDownTextView;

import java.util.HashMap;

public class MergeCheckPage {
   Context context;
   private AccountApi api;
   View root;
   private TalAccResp.TokenResp tokenResp;
   TextView cancelText;
   private TextView phoneText;
   TimeCountDownTextView getCodeText;
   EditText codeInput;
   View clearButton;
   MergePageListener listener;
   private long startTime;

   public MergeCheckPage(Context context, TalAccResp.TokenResp tokenResp, MergePageListener listener) {
      this.context = context;
      this.tokenResp = tokenResp;
      this.listener = listener;
      this.api = new AccountApi();
      // initViews must run first, because fillPhone writes into phoneText and that view is only
      // looked up inside initViews.
      this.initViews();
      this.fillPhone();
      // The stay timer starts when this page is constructed, which happens when the user is moved
      // from the confirm page. The confirm page's timer works differently: it is set when the
      // dialog is shown.
      this.startTime = System.currentTimeMillis();
   }

   final void verifyCode() {
      // Cancel is disabled while the request runs. MergeCheckCallback re-enables it only for
      // errors other than 13503 and 13516.
      this.cancelText.setEnabled(false);
      this.listener.showLoading(this.context.getResources().getString(R.string.tal_acc_merge_check_loading));
      this.api.fetchTokenByCode(this.tokenResp.tal_token, this.tokenResp.merge_info.manual_code, this.codeInput.getText().toString(), new MergeCheckCallback(this));
   }

   private void fillPhone() {
      this.phoneText.setText(this.tokenResp.merge_info.plat_info.phone);
   }

   private void bindListeners() {
      this.clearButton.setOnClickListener(new InputClearListener(this));
      this.cancelText.setOnClickListener(new SkipClickListener(this));
      this.codeInput.addTextChangedListener(new MergeCodeWatcher(this));
      this.getCodeText.setOnClickListener(new SendCodeClickListener(this));
   }

   private void initViews() {
      this.root = View.inflate(this.context, R.layout.page_accmerge_check, null);
      this.cancelText = (TextView)this.root.findViewById(R.id.tv_page_merge_check_cancel);
      this.getCodeText = (TimeCountDownTextView)this.root.findViewById(R.id.tv_page_merge_check_get_code);
      // Sets the countdown length on TimeCountDownTextView. SendCodeCallback starts the countdown
      // once a code has been sent.
      this.getCodeText.setTimeDuration(60);
      this.phoneText = (TextView)this.root.findViewById(R.id.tv_page_merge_check_phone);
      this.codeInput = (EditText)this.root.findViewById(R.id.et_page_merge_check_code);
      this.clearButton = this.root.findViewById(R.id.iv_page_merge_check_code_clear);
      // Listeners are bound only after every view has been looked up, because they capture this
      // page and use its fields.
      this.bindListeners();
   }

   final void reportPageStay() {
      HashMap<String, String> params = new HashMap();
      params.put("start", this.startTime + "");
      // Duration and end each call currentTimeMillis separately, so end can exceed start plus
      // duration by a millisecond.
      params.put("duration", System.currentTimeMillis() - this.startTime + "");
      params.put("end", System.currentTimeMillis() + "");
      UmsLogger.getInstance().reportEvent(params, this.context.getResources().getString(R.string.pv_tal_acc_ums_01020100), "验证页");
   }

   final void sendCode() {
      this.listener.showLoading(this.context.getResources().getString(R.string.tal_acc_merge_send_loading));
      this.api.fetchStatus(this.tokenResp.tal_token, new SendCodeCallback(this));
   }

   public View getView() {
      return this.root;
   }
}
