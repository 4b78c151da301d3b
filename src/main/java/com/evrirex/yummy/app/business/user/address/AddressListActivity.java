/*
 * Lists the user's shipping addresses in one of two modes chosen by intent extras. In picker mode
 * the caller confirms one address; in manager mode, opened through getStartIntentForManager, the
 * screen lists, adds and deletes addresses. onResume asks the presenter to loadAreas, and the list
 * arrives in onAddressList, which feeds the adapter and posts a ScrollToSelectedTask. Adding goes
 * through AddressEditActivity with request code 100, and onActivityResult selects the returned
 * address by its lid. The caller gets back RESULT_OK with selectedAddress, RESULT_OK alone after a
 * manager-mode add or edit, or RESULT_CODE_DELETE when its preselected address is deleted.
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
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.util.StatusBarUtil;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.lottie.ILottie;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;
import com.evrirex.yummy.app.widget.lottie.NoAddressLottie;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressListActivity extends MVPBaseActivity<AddressListView, AddressPresenter> implements AddressListView, AddressListAdapter.AddressListAdapterListener {
    
    RecyclerView recyclerView;
    AddressListAdapter adapter;
    private TextView confirmButton;
    /**
     * Model sent back to the caller by onUpdateSuccess.
     */
    AddressListModel selectedAddress;
    /**
     * Lid of the address the caller preselected. It drives the adapter's initial selection, and
     * onDeleteSuccess uses it to tell whether that address was removed.
     */
    private String modelLid;
    private BackTitle titleBar;
    private TextView tipsText;
    boolean fromBindOrder = false;
    String fromBindOrderOrderId;
    /**
     * True only when the screen is launched through getStartIntentForManager. It switches the
     * title, the button text, button-state handling and result handling.
     */
    boolean isManager = false;
    private boolean fromPreBookOrder = false;
    private static final String IS_FOR_MANAGER = "data_for_manager";
    private static final String DATA_FOR_MODEL_LID = "data_for_model_lid";
    /**
     * Result code set instead of RESULT_OK when the deleted address's lid equals modelLid.
     */
    public static final int RESULT_CODE_DELETE = 1000;
    private static final String IS_FROM_PRE_BOOK_ORDER_PAGE = "is_from_prebook_order_page";
    /**
     * Extra key of the chosen model; onUpdateSuccess writes the same literal.
     */
    public static final String RESULT_DATA = "address_list_result";
    private static final String GOODS_ID = "goods_id";
    private String goodsId;
    private List<AddressListModel> addressList;
    /**
     * Holds only the network-error animation. onAddressList sets it to null when it fills the tips
     * layer with the empty-list animation, so the next network failure builds the error animation
     * again.
     */
    private ILottie emptyLottie;
    private LottieTipsView tipsLayer;
    
    /**
     * Picker-mode intent; onCreate reads the extras back under the same keys.
     */
    public static Intent getStartIntent(Context context, boolean fromBindOrder, String orderId, String modelLid) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("new_data_for_bind_order_id", fromBindOrder);
        intent.putExtra("new_data_orderlid", orderId);
        intent.putExtra(DATA_FOR_MODEL_LID, modelLid);
        return intent;
    }
    
    /**
     * Also passes the goods id and the pre-book flag. These are only forwarded to
     * AddressEditActivity when a new address is added.
     */
    public static Intent getStartIntent(Context context, boolean fromBindOrder, String orderId, String modelLid, String goodsId, boolean fromPreBookOrderPage) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("new_data_for_bind_order_id", fromBindOrder);
        intent.putExtra("new_data_orderlid", orderId);
        intent.putExtra(DATA_FOR_MODEL_LID, modelLid);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(IS_FROM_PRE_BOOK_ORDER_PAGE, fromPreBookOrderPage);
        return intent;
    }
    
    /**
     * Sets only the manager flag, so every other extra read in onCreate falls back to false or
     * null.
     */
    public static Intent getStartIntentForManager(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(IS_FOR_MANAGER, true);
        return intent;
    }
    
    /**
     * The error animation and the retry listener are reused on later failures, and set up again
     * after the empty-list animation has replaced them.
     * The confirm button stays hidden while the network is unavailable.
     */
    @Override
    public void isNetDeviceAvailable(boolean isNetDeviceAvailable) {
        if (!isNetDeviceAvailable) {
            if (emptyLottie == null) {
                emptyLottie = LottieFactory.create(NetErrorLottieForActivity.class);
                emptyLottie.create(tipsLayer);
                tipsLayer.setOnActionClickListener(new LottieRetryListener(this));
            }
            tipsLayer.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        } else {
            tipsLayer.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code that onClickButtonAdd uses; results of any other request are
        // ignored.
        if (requestCode == 100) {
            AddressListModel model;
            // In manager mode, any successful add or edit is reported to the caller as RESULT_OK
            // without data.
            if (isManager && resultCode == RESULT_OK) {//新增地址或者更新地址成功
                setResult(RESULT_OK);
            }
            // A returned model becomes the selected entry by its lid. onActivityResult runs before
            // onResume, so the selection is set before onResume triggers the reload. Data without
            // a model ends the method here.
            if (data != null) {//新增的返回
                model = data.getParcelableExtra(AddressEditActivity.RESULT_DATA);
                if (model == null) {
                    return;
                }
                if (adapter != null) {
                    adapter.setSelectedLid(model.getLid());
                }
            }
        }
        
    }
    
    @Override
    public void onAddressList(List<AddressListModel> list) {
        this.addressList = list;
        if (isManager) { //如果是地址管理页面
            // In manager mode, a null list and an empty list both show the no-address animation
            // and hide the list. Picker mode skips this block and only hands the list to the
            // adapter.
            if (list == null || list.size() == 0) {
                ILottie emptyLottie = LottieFactory.create(NoAddressLottie.class);
                emptyLottie.create(tipsLayer);
                // Clearing the field makes isNetDeviceAvailable create the error animation again,
                // instead of reusing a tips layer that now shows the empty state.
                this.emptyLottie = null;
                tipsLayer.setTipsText("暂无地址");
                tipsLayer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tipsLayer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        adapter.setAddresses(list);
        if (recyclerView != null) {
            // Posted to the view's queue, so the scroll runs later on the main thread rather than
            // inside this callback.
            recyclerView.post(new ScrollToSelectedTask(this));
        }
    }
    
    @Override
    public void onButtonState(boolean enabled) {
        if (isManager) {
            return;
        }
        if (!enabled) {
            confirmButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            confirmButton.setTextColor(getResources().getColor(R.color.color_999999));
            confirmButton.setClickable(false);
        } else {
            confirmButton.setBackgroundResource(R.drawable.shape_ff6b3c_26);
            confirmButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            confirmButton.setClickable(true);
        }
        
    }
    
    @Override
    public void onClickButtonAdd() {
        startActivityForResult(isManager ?
                AddressEditActivity.getStartIntentForAddressManager(this, AddressEditActivity.TYPE_NEW, null, false, null)
                : AddressEditActivity.getStartIntent(this, AddressEditActivity.TYPE_NEW, null, false, null, goodsId, fromPreBookOrder), 100);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.user.address.AddressListActivity");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_address_list);
        StatusBarUtil.setStatusBarColor(this, R.color.color_ffffff);
        Intent intent = this.getIntent();
        if (intent != null) {
            this.fromBindOrder = intent.getBooleanExtra("new_data_for_bind_order_id", false);
            this.fromBindOrderOrderId = intent.getStringExtra("new_data_orderlid");
            this.isManager = intent.getBooleanExtra(IS_FOR_MANAGER, false);
            modelLid = intent.getStringExtra(DATA_FOR_MODEL_LID);
            fromPreBookOrder = intent.getBooleanExtra(IS_FROM_PRE_BOOK_ORDER_PAGE, false);
            goodsId = intent.getStringExtra(GOODS_ID);
        }
        this.titleBar = (BackTitle) this.findViewById(R.id.titleRL);
        this.titleBar.setTitleBold();
        tipsLayer = (LottieTipsView) this.findViewById(R.id.lottie_layer);
        this.tipsText = (TextView) this.findViewById(R.id.address_tips);
        this.highlightTips(this.getString(R.string.address_tips));
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.confirmButton = (TextView) this.findViewById(R.id.btn_confirm_push_address);
        // The adapter receives the presenter only through a weak reference, together with the mode
        // flag.
        this.adapter = new AddressListAdapter(new WeakReference(this.presenter), this.isManager);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(this);
        // Preselects the caller's address before any list data arrives.
        this.adapter.setSelectedLid(this.modelLid);
        // Starts with the confirm button disabled in picker mode; in manager mode this call
        // returns early.
        this.onButtonState(false);
        if (isManager) { //如果是地址管理
            this.titleBar.setTitle(R.string.address_manager);
            this.tipsText.setVisibility(View.GONE);
            this.confirmButton.setText(R.string.add_address_for_manager);
        } else {
            this.titleBar.setTitle(R.string.address);
            this.tipsText.setVisibility(View.VISIBLE);
            this.confirmButton.setText(R.string.confirm);
        }
        this.recyclerView.addItemDecoration(new AddressItemDecoration(this));
        this.confirmButton.setOnClickListener(new AddButtonClickListener(this));
        ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.user.address.AddressListActivity");
    }
    
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity("com.evrirex.yummy.app.business.user.address.AddressListActivity");
        super.onResume();
        if (this.presenter != null) {
            // Runs on every resume, including the return from AddressEditActivity, so added or
            // edited entries are loaded again.
            this.presenter.loadAreas(true);
        }
        ActivityInfo.endResumeTrace("com.evrirex.yummy.app.business.user.address.AddressListActivity");
    }
    
    /**
     * Reports RESULT_CODE_DELETE only when the deleted lid equals the caller's preselected lid; a
     * null on either side skips it. It then reloads the list and shows a toast.
     */
    public void onDeleteSuccess(String lid) {
        if (lid != null && this.modelLid != null && lid.equals(this.modelLid)) {
            setResult(RESULT_CODE_DELETE);
        }
        if (this.presenter != null) {
            this.presenter.loadAreas(false);
        }
        Toast.makeText(this, "删除地址成功", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void notLogin() {
        
    }
    
    @Override
    public void onUpdateSuccess() {
        Intent intent = new Intent();
        intent.putExtra("address_list_result", (Parcelable) selectedAddress);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Colours everything except the last six characters grey; for example, a 20-character tip gets
     * characters 0 to 14 coloured. Tips of six characters or fewer keep the layout's text.
     */
    private void highlightTips(String tips) {
        if (!TextUtils.isEmpty(tips) && tips.length() > 6) {
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);
            ForegroundColorSpan span = new ForegroundColorSpan(this.getResources().getColor(R.color.color_666666));
            builder.setSpan(span, 0, tips.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tipsText.setText(builder);
        }
        
    }
    
    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }
}
