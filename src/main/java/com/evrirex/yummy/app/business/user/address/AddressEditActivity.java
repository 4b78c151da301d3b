/*
 * Screen for creating a new shipping address or editing an existing one, driven by intent extras
 * that the static builders write and onCreate reads back under the same keys. onCreate fills the
 * form from the passed AddressListModel only in edit mode. It then attaches one shared
 * AddressTextWatcher to the three inputs and the region text, and sets the confirm button state
 * once through updateSubmitButton. The view callbacks end the screen: onAddSuccess returns the
 * saved model to the caller, and onUpdateSuccess just closes. Leaving an unsaved new address that
 * was opened from the pre-book order page, by back key or title back, records a tracking event
 * through trackAddressSave(false).
 */
package com.evrirex.yummy.app.business.user.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.StatusBarUtil;
import com.evrirex.yummy.app.widget.BackTitle;

import org.json.JSONObject;

public class AddressEditActivity extends MVPBaseActivity<AddressEditView, AddressEditPresenter> implements AddressEditView {
    
    private static final String TAG = "AddressEditActivity";
    private TextView confirmButton;
    private TextView tipsText;
    EditText phoneInput;
    EditText addressInput;
    EditText nameInput;
    /**
     * Region picker dialog; if it is set, onDestroy dismisses it and clears the reference.
     */
    AddressPickerDialogFragment progressDialog2;
    /**
     * Model read from the EDIT_TYPE_DATA extra. It is null for a new address, and also when a
     * caller asked for TYPE_EDIT but passed no model, in which case the screen behaves as a new
     * address.
     */
    AddressListModel editingAddress;
    private TextView nameLabel;
    private TextView phoneLabel;
    private TextView areaLabel;
    private TextView addressLabel;
    private RelativeLayout areaLayout;
    private TextView areaDetailText;
    private BackTitle titleBar;
    /**
     * Extra key for the model returned by onAddSuccess. The literal written there must stay equal
     * to this value, because AddressListActivity reads the model back through this constant.
     */
    public static final String RESULT_DATA = "address_edit_result_data";
    /**
     * Values of the EDIT_TYPE extra. Any value other than TYPE_EDIT, including a missing extra, is
     * handled as a new address.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_NEW = 0;
    /**
     * Set in onCreate. Together with fromPreBookOrder, it decides whether leaving the screen
     * records an unsaved tracking event.
     */
    boolean isNewAddress = false;
    boolean fromBindOrder = false;
    private boolean fromAddressManager = false;
    /**
     * Only getStartIntentForAddressManager sets this extra; when it is true, onCreate collapses
     * the tips line.
     */
    private static final String IS_FOR_ADDRESS_MANAGER = "new_data_for_address_manager";
    String orderId;
    boolean fromPreBookOrder = false;
    private static final String IS_FROM_PRE_BOOK_ORDER_PAGE = "is_from_prebook_order_page";
    private String goodsId;
    
    /**
     * The model is attached only for TYPE_EDIT, so a model passed with TYPE_NEW is dropped. The
     * goods id and pre-book flag are not written, so onCreate reads them back as null and false.
     */
    public static Intent getStartIntent(Context context, int type, AddressListModel model, boolean fromBindOrder, String orderId) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("EDIT_TYPE", type);
        if (type == TYPE_EDIT) {
            intent.putExtra("EDIT_TYPE_DATA", (Parcelable) model);
        }
        intent.putExtra("new_data_for_bind_order_id", fromBindOrder);
        intent.putExtra("new_data_orderlid", orderId);
        return intent;
    }
    
    /**
     * Same as the shorter builder, plus the goods id and the pre-book flag. These two values only
     * affect whether trackAddressSave runs and what it sends.
     */
    public static Intent getStartIntent(Context context, int type, AddressListModel model, boolean fromBindOrder, String orderId, String goodsId, boolean fromPreBookOrderPage) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("EDIT_TYPE", type);
        if (type == TYPE_EDIT) {
            intent.putExtra("EDIT_TYPE_DATA", (Parcelable) model);
        }
        intent.putExtra("new_data_for_bind_order_id", fromBindOrder);
        intent.putExtra("new_data_orderlid", orderId);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra(IS_FROM_PRE_BOOK_ORDER_PAGE, fromPreBookOrderPage);
        return intent;
    }
    
    /**
     * Builds the short intent and marks it for the address manager, which makes onCreate hide and
     * collapse the tips line.
     */
    public static Intent getStartIntentForAddressManager(Context context, int type, AddressListModel model, boolean fromBindOrder, String orderId) {
        Intent intent = getStartIntent(context, type, model, fromBindOrder, orderId);
        intent.putExtra(IS_FOR_ADDRESS_MANAGER, true);
        return intent;
    }
    
    @Override
    public void notLogin() {
        
    }
    
    /**
     * Hands the saved model back with RESULT_OK under RESULT_DATA's key; AddressListActivity uses
     * the model's lid to mark it selected.
     */
    @Override
    public void onAddSuccess(AddressListModel model) {
        Intent intent = new Intent();
        intent.putExtra("address_edit_result_data", (Parcelable) model);
        setResult(RESULT_OK, intent);
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }
    
    /**
     * finish only schedules the close, so the tracking call after it still reads the form's
     * current text.
     */
    @Override
    public void onClickBackEvent(View view) {
        finish();
        if (isNewAddress && fromPreBookOrder) {
            trackAddressSave(false);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.user.address.AddressEditActivity");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_address_edit);
        StatusBarUtil.setStatusBarColor(this, R.color.color_ffffff);
        Intent intent = this.getIntent();
        int editType = intent.getIntExtra("EDIT_TYPE", TYPE_NEW);
        // Null for a new address or when the caller passed no model; the edit branch below checks
        // for that.
        this.editingAddress = (AddressListModel) intent.getParcelableExtra("EDIT_TYPE_DATA");
        this.fromBindOrder = intent.getBooleanExtra("new_data_for_bind_order_id", false);
        this.orderId = intent.getStringExtra("new_data_orderlid");
        this.fromAddressManager = intent.getBooleanExtra(IS_FOR_ADDRESS_MANAGER, false);
        this.fromPreBookOrder = intent.getBooleanExtra(IS_FROM_PRE_BOOK_ORDER_PAGE, false);
        this.goodsId = intent.getStringExtra("goods_id");
        YMLog.debug(TAG, "mIsFromPreBookOrderPage={},mGoodsId={}", fromPreBookOrder, goodsId);
        this.titleBar = (BackTitle) this.findViewById(R.id.titleRL);
        this.titleBar.setTitleBold();
        this.tipsText = (TextView) this.findViewById(R.id.address_tips);
        // Colours characters 21 up to 27 of the tips string. highlightHint skips the colouring and
        // keeps the layout's own text when the string has 27 characters or fewer.
        this.highlightHint(this.tipsText, this.getString(R.string.address_edit_tips), 21, 27);
        if (this.fromAddressManager) { //如果是从管理收货地址进来的
            this.tipsText.setText("");
            this.tipsText.setVisibility(View.INVISIBLE);
            // Zeroing height and bottom margin removes the space the tips line takes; INVISIBLE on
            // its own would still reserve that space.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tipsText.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = 0;
                layoutParams.height = 0;
                this.tipsText.setLayoutParams(layoutParams);
            }
        }
        this.nameLabel = (TextView) this.findViewById(R.id.tv_name);
        this.nameInput = (EditText) this.findViewById(R.id.ed_name);
        this.phoneLabel = (TextView) this.findViewById(R.id.tv_phone);
        this.phoneInput = (EditText) this.findViewById(R.id.ed_phone);
        this.areaLabel = (TextView) this.findViewById(R.id.tv_area);
        this.areaDetailText = (TextView) this.findViewById(R.id.tv_area_detail);
        this.areaLayout = (RelativeLayout) this.findViewById(R.id.area_layout);
        this.addressLabel = (TextView) this.findViewById(R.id.tv_address);
        this.addressInput = (EditText) this.findViewById(R.id.ed_address);
        this.confirmButton = (TextView) this.findViewById(R.id.btn_confirm_push_address);
        // Each label gets its first character, span 0 to 1, in the accent colour.
        this.highlightHint(this.nameLabel, getString(R.string.address_name), 0, 1);
        this.highlightHint(this.phoneLabel, getString(R.string.address_phone_num), 0, 1);
        this.highlightHint(this.areaLabel, getString(R.string.address_area), 0, 1);
        this.highlightHint(this.addressLabel, getString(R.string.address_detail_address), 0, 1);
        // Edit mode needs both the TYPE_EDIT flag and a non-null model; otherwise the screen falls
        // back to a new address.
        if (editType == TYPE_EDIT && this.editingAddress != null) {
            this.isNewAddress = false;
            this.titleBar.setTitle(R.string.edit_address);
            this.fillRegionText();
            this.nameInput.setText(this.editingAddress.getAddresseeName());
            this.phoneInput.setText(this.editingAddress.getMobile());
            this.addressInput.setText(this.editingAddress.getDetailedAddress());
        } else {
            this.titleBar.setTitle(R.string.new_address);
            this.isNewAddress = true;
        }
        // The fields are filled before the watcher is attached, so their setText calls reach no
        // watcher. The explicit updateSubmitButton call after binding sets the button for the
        // pre-filled or empty form.
        this.bindListeners();
        this.updateSubmitButton();
        ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.user.address.AddressEditActivity");
    }
    
    @Override
    public void onDestroy() {
        // The picker is dismissed while its fragment manager still holds it; by now that manager
        // has saved its state, so the loss is allowed.
        if (this.progressDialog2 != null) {
            this.progressDialog2.dismissAllowingStateLoss();
            this.progressDialog2 = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back itself and returns true so the default back handling does not also run. The
        // tracking condition matches onClickBackEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            if (isNewAddress && fromPreBookOrder) {
                trackAddressSave(false);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public void onUpdateSuccess() {
        Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
        this.finish();
    }
    
    /**
     * Enables and colours the confirm button only when all four conditions hold: name and address
     * contain something besides whitespace, phone is non-empty (spaces count), and the region text
     * is set. Otherwise the button is greyed and stops taking clicks. For example, a name of three
     * spaces fails the trimmed check and keeps the button disabled.
     */
    final void updateSubmitButton() {
        if (!TextUtils.isEmpty(this.nameInput.getText().toString()) && !TextUtils.isEmpty(this.nameInput.getText().toString().trim()) && !TextUtils.isEmpty(this.phoneInput.getText().toString()) &&
                !TextUtils.isEmpty(this.addressInput.getText().toString()) && !TextUtils.isEmpty(this.addressInput.getText().toString().trim()) && !TextUtils.isEmpty(this.areaDetailText.getText().toString())) {
            this.confirmButton.setBackgroundResource(R.drawable.shape_ff6b3c_26);
            this.confirmButton.setTextColor(this.getResources().getColor(R.color.color_ffffff));
            this.confirmButton.setClickable(true);
        } else {
            this.confirmButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            this.confirmButton.setTextColor(this.getResources().getColor(R.color.color_999999));
            this.confirmButton.setClickable(false);
        }
        
    }
    
    /**
     * One AddressTextWatcher instance serves all four text views. The region row opens the picker,
     * and the confirm button gets its own listener.
     */
    private void bindListeners() {
        AddressTextWatcher watcher = new AddressTextWatcher(this);
        this.nameInput.addTextChangedListener(watcher);
        this.phoneInput.addTextChangedListener(watcher);
        this.addressInput.addTextChangedListener(watcher);
        this.areaDetailText.addTextChangedListener(watcher);
        this.areaLayout.setOnClickListener(new AddressPickerOpener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
    
    /**
     * Sends the current name, region, detailed address, save flag and goods id as one
     * add_address_page event; the phone number is not included. Any exception while building or
     * sending the event is logged and does not reach the caller, so closing the screen goes on.
     */
    final void trackAddressSave(boolean isSaveAddress) {
        try {
            final String name = nameInput.getText().toString();
            final String address = addressInput.getText().toString();
            final String region = areaDetailText.getText().toString();
            JSONObject addressTrackJs = new JSONObject();
            addressTrackJs.put("receive_name", name);
            addressTrackJs.put("receive_region", region);
            addressTrackJs.put("receive_full_address", address);
            addressTrackJs.put("is_save_address", isSaveAddress);
            addressTrackJs.put("goods_id", goodsId);
            StatisticsUtil.trackEvent("add_address_page", addressTrackJs);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }
    
    /**
     * Joins province, city and district with single spaces; for example, parts A, B and C give "A
     * B C". It does nothing without an editing address, and Java string concatenation turns a null
     * part into the text "null".
     */
    final void fillRegionText() {
        if (this.editingAddress != null) {
            String regionText = this.editingAddress.getProvinceName() + " " + this.editingAddress.getCityName() + " " + this.editingAddress.getDistrictName();
            this.areaDetailText.setText(regionText);
        }
        
    }
    
    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }
    
    /**
     * Colours characters from startIndex up to endIndex, end excluded, in the accent colour and
     * replaces the label text. When the hint is empty or not longer than endIndex, the label keeps
     * its current text; for example, a one-character label hint is left uncoloured because its
     * length must exceed 1.
     */
    private void highlightHint(TextView label, String hint, int startIndex, int endIndex) {
        if (!TextUtils.isEmpty(hint) && hint.length() > endIndex) {
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            ForegroundColorSpan span = new ForegroundColorSpan(this.getResources().getColor(R.color.color_ff6b3c));
            builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setText(builder);
        }
        
    }
}
