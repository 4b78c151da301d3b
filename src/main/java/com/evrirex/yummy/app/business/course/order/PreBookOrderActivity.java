/*
 * Shows a pre-booked course order for confirmation, lets the user pick a shipping address and a
 * coupon, and then either pays through the WeChat SDK or submits a zero-amount order. onCreate
 * reads the goods id, grade and course type, registers a receiver for pay-result broadcasts and
 * asks the presenter to load the order, which comes back through updatePreBookOrder. The address,
 * coupon and login screens report back through onActivityResult and update selectedAddressLid,
 * couponLids and the payable amount, kept as an integer in favorablePriceTv's tag. The next button
 * runs submitPay, and submitOrderSuccess either opens the success page or sends a WeChat PayReq
 * whose result arrives as a broadcast and triggers an order status check. The pay_detail timer
 * started in onCreate is ended by reportPayDetail when the user leaves or taps pay.
 */
package com.evrirex.yummy.app.business.course.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.user.address.AddressEditActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.Coupon;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.Gift;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderInfo;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.model.PreBookOrder;
import com.evrirex.yummy.app.model.WechatPrepay;
import com.evrirex.yummy.app.ui.dialog.NoCourseDialog;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * View side of the order screen; MVPBaseActivity wires it to the PreBookOrderPresenter returned by
 * createPresenter, and the presenter calls back the PreBookOrderView methods below.
 */
public class PreBookOrderActivity extends MVPBaseActivity<PreBookOrderView, PreBookOrderPresenter> implements PreBookOrderView, View.OnClickListener {

    /**
     * A value of 1 reports payments under the label 体验课; any other value reports them under 系统课.
     */
    private int courseType;
    private TextView addAddressTv;
    private RelativeLayout nameLayout;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView addressTv;
    private RelativeLayout giftLayout;
    private TextView giftTypeNameTv;
    private TextView giftNameTv;
    private TextView giftDescTv;
    private TextView orderNameTv;
    private TextView goodsPriceTv;
    private TextView courseStartTimeTv;
    private TextView durationNameTv;
    private TextView couponAmountTv;
    private RelativeLayout payWeixinModeLayout;
    private TextView favorablePriceTv;
    private IWXAPI wxApi;
    private TextView favorablePriceTipTv;
    private TextView nextTv;
    private PayResultReceiver payResultReceiver;
    /**
     * Set only when a WeChat order is created in submitOrderSuccess and cleared at the start of
     * submitPay; while it holds an order id, the next button checks that order's status instead of
     * creating a new one.
     */
    private Order order;
    private String goodsLid;
    private ImageView arrowGiftIv;
    /**
     * Null until the presenter delivers the order, so every handler that reads it checks for null
     * first.
     */
    private PreBookOrder preBookOrder;
    private int grade;
    /**
     * Empty or null means no address is chosen yet; submitPay refuses to submit then and
     * refreshNextButtonStyle greys the button.
     */
    private String selectedAddressLid;
    /**
     * Holds at most one coupon id, because every writer clears it before adding; an empty list
     * submits the order without a coupon.
     */
    private List<String> couponLids = new ArrayList<>();
    private ImageView addressArrowIv;
    private ImageView couponArrowIv;

    /**
     * The back key takes the same path as onClickBackEvent; returning true consumes the key so the
     * base class does not handle it a second time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Ends the pay_detail timer with is_click_pay false, marking that the user left
            // without paying.
            reportPayDetail(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickBackEvent(View view) {

        finish();
        reportPayDetail(false);
    }

    /**
     * Loads the order only when a goods id was passed in; it is also re-run after a successful
     * login (request 1110), so the load can be retried.
     */
    public void doSelf() {
        if (!TextUtils.isEmpty(goodsLid)) {
            presenter.loadPreBookOrder(goodsLid, grade);
        }
    }

    public void initListener() {
        addAddressTv.setOnClickListener(this);
    }


    /**
     * Must run before initListener and doSelf, since both of them and the presenter callbacks use
     * the view fields set here.
     */
    public void initSelfView() {
        addAddressTv = (TextView) findViewById(R.id.addAddressTV);
        arrowGiftIv = findViewById(R.id.arrowGiftIV);
        nameTv = (TextView) findViewById(R.id.nameTV);
        phoneTv = (TextView) findViewById(R.id.phoneTV);
        addressTv = (TextView) findViewById(R.id.addressTV);
        addressArrowIv = (ImageView) findViewById(R.id.addressArrowIV);
        nameLayout = (RelativeLayout) findViewById(R.id.nameRL);
        couponArrowIv = (ImageView) findViewById(R.id.couponArrowIV);
        findViewById(R.id.addressRL).setOnClickListener(this);
        giftLayout = (RelativeLayout) findViewById(R.id.giftRL);
        giftLayout.setOnClickListener(this);
        giftTypeNameTv = (TextView) findViewById(R.id.giftTypeNameTV);
        giftNameTv = (TextView) findViewById(R.id.giftNameTV);
        giftDescTv = (TextView) findViewById(R.id.giftDescTV);
        favorablePriceTv = (TextView) findViewById(R.id.favorablePriceTV);
        // Both price views share the same custom typeface, looked up once.
        Typeface qsdmTypeface = FontManager.getTypeface("QSDM");
        favorablePriceTv.setTypeface(qsdmTypeface);
        favorablePriceTipTv = (TextView) findViewById(R.id.favorablePriceTipTV);
        favorablePriceTipTv.setTypeface(qsdmTypeface);
        orderNameTv = (TextView) findViewById(R.id.orderNameTV);
        goodsPriceTv = (TextView) findViewById(R.id.goodsPriceTV);
        courseStartTimeTv = (TextView) findViewById(R.id.courseStartTimeTV);
        durationNameTv = (TextView) findViewById(R.id.durationNameTV);
        findViewById(R.id.couponRL).setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTV);
        nextTv.setOnClickListener(this);
        couponAmountTv = (TextView) findViewById(R.id.couponAmountTV);
        payWeixinModeLayout = (RelativeLayout) findViewById(R.id.payWeixinModeRL);
    }

    /**
     * Keeps the base error handling and also reports a failed payment, sending the error id as a
     * string together with the course-type label.
     */
    @Override
    public void showError(int errorId, String message) {
        super.showError(errorId, message);
        if (courseType == 1) {
            StatisticsUtil.reportPay(false, "体验课", errorId + "", message);
        } else {
            StatisticsUtil.reportPay(false, "系统课", errorId + "", message);
        }
    }

    /**
     * Request codes: 1110 login, 1001 coupon picker, 1002 address list, 1003 address edit, 1004
     * the success web page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1110) {
            if (resultCode == RESULT_OK) {
                doSelf();
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    CouponModel cm = (CouponModel) data.getSerializableExtra("coupon");
                    if (cm != null) {
                        // Picking "no coupon" still clears the list, so the next submit sends no
                        // coupon id.
                        couponLids.clear();
                        if (cm.isNoUse()) {
                            couponAmountTv.setText("不使用");
                            couponAmountTv.setTextColor(Color.parseColor("#666666"));
                        } else {
                            couponLids.add(cm.getCouponLid());
                            couponAmountTv.setText("-\u00A5" + cm.getCouponAmount());
                            couponAmountTv.setTextColor(Color.parseColor("#F14232"));
                        }

                        if (preBookOrder != null) {
                            OrderInfo orderInfo = preBookOrder.getOrder();
                            if (orderInfo != null) {
                                // Payable amount is the goods price minus the coupon, both
                                // integers with two implied decimals; for example 19900 - 5000 =
                                // 14900, shown as 149, and a 25000 coupon gives -5100, clamped to
                                // 0 and shown as 0.
                                int favorablePrice = orderInfo.getGoodsPriceValue() - cm.getCouponAmountValue();
                                favorablePrice = favorablePrice < 0 ? 0 : favorablePrice;
                                BigDecimal fpDecimal = BigDecimal.valueOf(favorablePrice).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
                                if (fpDecimal.doubleValue() <= 0) {
                                    fpDecimal = BigDecimal.ZERO;
                                }
                                // stripTrailingZeros drops empty decimals, so 149.00 shows as 149
                                // and 149.50 as 149.5.
                                favorablePriceTv.setText(fpDecimal.stripTrailingZeros().toPlainString());
                                // The raw integer goes into the tag so that submitPay and the
                                // report methods read the amount without parsing the formatted
                                // text.
                                favorablePriceTv.setTag(favorablePrice);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AddressListModel listModel = data.getParcelableExtra("address_list_result");
                    if (listModel != null) {
                        // The same address-selected handling appears for request 1003, which reads
                        // its address from a different extra key.
                        YMLog.debug("Goods", "action={},grade={},goods_id={},address_id={}", "selectAddress", grade, goodsLid, listModel.getLid());
                        selectedAddressLid = listModel.getLid();
                        addAddressTv.setVisibility(View.GONE);
                        nameLayout.setVisibility(View.VISIBLE);
                        nameTv.setVisibility(View.VISIBLE);
                        phoneTv.setVisibility(View.VISIBLE);
                        addressTv.setVisibility(View.VISIBLE);
                        addressArrowIv.setVisibility(View.VISIBLE);
                        nameTv.setText(listModel.getAddresseeName());
                        phoneTv.setText(listModel.getMobile());
                        addressTv.setText(listModel.getFullAddress());
                        refreshNextButtonStyle();
                    }
                }
            } else if (resultCode == 1000) {
                selectedAddressLid = null;
                addAddressTv.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.GONE);
                nameTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.GONE);
                addressTv.setVisibility(View.GONE);
                addressArrowIv.setVisibility(View.GONE);
                nameTv.setText("");
                phoneTv.setText("");
                addressTv.setText("");
                refreshNextButtonStyle();
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AddressListModel listModel = data.getParcelableExtra("address_edit_result_data");
                    if (listModel != null) {
                        YMLog.debug("Goods", "action={},grade={},goods_id={},address_id={}", "selectAddress", grade, goodsLid, listModel.getLid());
                        selectedAddressLid = listModel.getLid();
                        addAddressTv.setVisibility(View.GONE);
                        nameLayout.setVisibility(View.VISIBLE);
                        nameTv.setVisibility(View.VISIBLE);
                        phoneTv.setVisibility(View.VISIBLE);
                        addressTv.setVisibility(View.VISIBLE);
                        addressArrowIv.setVisibility(View.VISIBLE);
                        nameTv.setText(listModel.getAddresseeName());
                        phoneTv.setText(listModel.getMobile());
                        addressTv.setText(listModel.getFullAddress());
                        refreshNextButtonStyle();
                    }
                }
            }
        } else if (requestCode == 1004) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Each exit path calls trackViewOnClick and onClickEventEnd, so every onClickEventEnter at the
     * top is matched by an end call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.addAddressTV) {
            // When the user already has addresses the list opens (1002); otherwise the edit screen
            // opens (1003) to create one.
            if (preBookOrder != null && preBookOrder.isHasShippingAddress()) {
                startActivityForResult(AddressListActivity.getStartIntent(this, false, null,
                        selectedAddressLid, goodsLid, true), 1002);
            } else {
                startActivityForResult(AddressEditActivity.getStartIntent(this, 0,
                        null, false, null, goodsLid, true), 1003);
            }

        } else if (id == R.id.addressRL) {
            // The address row opens the list only after an address is shown; before that the
            // add-address text handles the tap.
            if (addAddressTv.getVisibility() != View.VISIBLE) {
                startActivityForResult(AddressListActivity.getStartIntent(this, false, null,
                        selectedAddressLid, goodsLid, true), 1002);
            }
        } else if (id == R.id.couponRL) {
            // The coupon picker opens only when the server offered a coupon, and gets the chosen
            // coupon id (or null) and the goods price, with 0 when there is no order info.
            if (preBookOrder != null && preBookOrder.getCoupon() != null) {
                startActivityForResult(CouponActivity.getStartIntent(this, "pre_book_order",
                        couponLids != null && couponLids.size() > 0 ? couponLids.get(0) : null,
                        preBookOrder.getOrder() != null ? preBookOrder.getOrder().getGoodsPriceValue() : 0, courseType), 1001);
            }
        } else if (id == R.id.giftRL) {
            if (preBookOrder != null) {
                Gift gift = preBookOrder.getGift();
                if (gift != null && !TextUtils.isEmpty(gift.getSkipUrl())) {
                    startActivity(WebViewActivity.getStartIntent(this, gift.getSkipUrl(), gift.getName()));
                }
            }

        } else if (id == R.id.nextTV) {
            if (!DeviceUtil.isNetworkAvailable()) {
                Toast.makeText(PreBookOrderActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            // An order already exists from an earlier WeChat attempt: the button is disabled and
            // the status check decides in checkoutOrderStatusSuccess whether to warn that it is
            // paid or call submitPay.
            if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
                nextTv.setEnabled(false);
                presenter.checkoutOrderStatus(order.getOrderLid(), true, order.getSkipUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            submitPay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(PreBookOrderActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_pre_book_order);
        // This timer is closed by reportPayDetail, either on back or when pay is tapped.
        StatisticsUtil.trackTimerStart2("pay_detail");
        //微信支付回调广播
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evrirex.yummy.app.ACTION_PAY_SUCCESS");
        intentFilter.addAction("com.evrirex.yummy.app.ACTION_PAY_FAILED");
        intentFilter.addAction("com.evrirex.yummy.app.ACTION_PAY_CANCEL");
        // From API 33, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter);
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // These extra keys must match the ones written by getStartIntent; grade and courseType
        // default to 0 when missing.
        goodsLid = getIntent().getStringExtra("goodsLid");
        grade = getIntent().getIntExtra("grade", 0);
        courseType = getIntent().getIntExtra("courseType", 0);
        YMLog.warn("PreBookOrderActivity", "进入订单确认页>>>goodsLid={},grade={},courseType={}", goodsLid, grade, courseType);
        initSelfView();
        initListener();
        doSelf();
        ActivityInfo.endTraceActivity(PreBookOrderActivity.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }

    }

    @Override
    public void setNextTVEnabled(boolean enabled) {
        nextTv.setEnabled(true);
    }

    @Override
    public void updatePreBookOrder(PreBookOrder preBookOrder) {
        if (preBookOrder != null) {
            this.preBookOrder = preBookOrder;
            // The prompt text depends on whether the user has saved addresses, the same flag
            // onClick uses to choose between the list and edit screens.
            if (preBookOrder.isHasShippingAddress()) {
                addAddressTv.setText("选择收货地址");
            } else {
                addAddressTv.setText("+ 添加收货地址");
            }
            Gift gift = preBookOrder.getGift();
            if (gift != null) {
                giftTypeNameTv.setText(gift.getGiftTypeName());
                giftNameTv.setText(gift.getName());
                giftDescTv.setText(gift.getDesc());
                // The arrow appears only when the gift has a link, matching the giftRL click,
                // which opens the web page only then.
                if (!TextUtils.isEmpty(gift.getSkipUrl())) {
                    arrowGiftIv.setVisibility(View.VISIBLE);
                } else {
                    arrowGiftIv.setVisibility(View.GONE);
                }
                giftLayout.setVisibility(View.VISIBLE);
            } else {
                giftLayout.setVisibility(View.GONE);
            }
            OrderInfo orderInfo = preBookOrder.getOrder();
            if (orderInfo != null) {
                orderNameTv.setText(orderInfo.getOrderName());
                goodsPriceTv.setText("\u00A5" + orderInfo.getGoodsPrice());
                courseStartTimeTv.setText("开课时间：" + orderInfo.getCourseStartTime());
                durationNameTv.setText("课程时长：" + orderInfo.getDurationName());
                favorablePriceTv.setText(orderInfo.getFavourablePrice());
                // The server's payable amount seeds the tag until a coupon choice recomputes it in
                // onActivityResult.
                favorablePriceTv.setTag(orderInfo.getFavourablePriceValue());
            }
            Coupon coupon = preBookOrder.getCoupon();
            // A coupon supplied by the server becomes the preselected choice; without one the
            // arrow is hidden and the row shows that none is available.
            if (coupon != null) {
                couponLids.clear();
                couponLids.add(coupon.getCouponLid());
                couponAmountTv.setText("-\u00A5" + coupon.getCouponAmount());
                couponAmountTv.setTextColor(Color.parseColor("#F14232"));
            } else {
                couponAmountTv.setText("暂无可用");
                couponArrowIv.setVisibility(View.GONE);
                couponAmountTv.setTextColor(Color.parseColor("#666666"));
            }

            // Pay mode 1 is WeChat, the same code submitPay sends; the loop stops at the first
            // match and only controls whether the WeChat row is shown.
            int[] supportPayMode = preBookOrder.getSupportPayMode();
            boolean wxPayEnable = false;
            for (int i = 0; i < supportPayMode.length; i++) {
                if (supportPayMode[i] == 1) {
                    wxPayEnable = true;
                    break;
                }
            }
            if (wxPayEnable) {
                payWeixinModeLayout.setVisibility(View.VISIBLE);
            } else {
                payWeixinModeLayout.setVisibility(View.GONE);
            }
        }
        refreshNextButtonStyle();
    }

    @Override
    public void checkoutOrderStatusSuccess(OrderStatus status, boolean isFromClick, String skipUrl) {
        if (status != null && status.getState() == 1) {
            if (isFromClick) {
                // Paid orders found from a button tap only get a warning, so no second payment is
                // started.
                Toast.makeText(PreBookOrderActivity.this, "订单已支付，请勿重复支付！", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtil.showToast(getString(R.string.pay_success));
                if (!TextUtils.isEmpty(skipUrl)) {
                    // The success page is opened with request 1004, so closing it also closes this
                    // screen.
                    startActivityForResult(WebViewActivity.getStartIntent(this, skipUrl, ""), 1004);
                }
                YMLog.debug("PurchaseProcess", "检测订单状态成功");
                try {
                    JSONObject params = new JSONObject();
                    params.put("course_type", courseType);
                    params.put("level", grade);
                    StatisticsUtil.trackEvent("paymentSuccessStatus", params);
                } catch (Exception ex) {
                    //ignore
                }
                if (courseType == 1) {
                    StatisticsUtil.reportPay(true, "体验课", "", "");
                } else {
                    StatisticsUtil.reportPay(true, "系统课", "", "");
                }
            }
        } else if (isFromClick) {
            // Unpaid order found from a button tap: submitPay clears the stored order and creates
            // a new one.
            submitPay();
        } else {
            Toast.makeText(PreBookOrderActivity.this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
            YMLog.debug("PurchaseProcess", "检测订单状态失败");
        }
    }

    @Override
    public void openLoginActivity() {
        // Login returns through request 1110, which reloads the order on success.
        startActivityForResult(LoginActivity.getStartIntent(this), 1110);
    }

    @Override
    public void submitOrderSuccess(Order order, int payMode) {
        YMLog.warn("PreBookOrderActivity", "订单提交成功>>>order={},paymentMode={}",
                order != null ? AppUtils.toJson(order, Order.class) : "订单对象为空", payMode);
        if (payMode == 11) {
            ToastUtil.showToast(getString(R.string.pay_success));
            if (order != null && !TextUtils.isEmpty(order.getSkipUrl())) {
                startActivityForResult(WebViewActivity.getStartIntent(this, order.getSkipUrl(), ""), 1004);
            }
            setNextTVEnabled(true);
        } else if (payMode == 1) {
            if (order != null) {
                // The order is stored before sending the request so the pay-result receiver and
                // the next button can refer to its id.
                this.order = order;
                WechatPrepay prepay = order.getWechatPrepay();
                if (prepay != null) {
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = prepay.getPartnerId();
                    request.prepayId = prepay.getPrepayId();
                    request.packageValue = prepay.getPackageInfo();
                    request.nonceStr = prepay.getNonceStr();
                    // PayReq takes the timestamp as a string, so the numeric value is concatenated
                    // with an empty string.
                    request.timeStamp = prepay.getTimeStamp() + "";
                    request.sign = prepay.getSign();
                    YMLog.debug("Goods", "action={},course_type={},goods_id={},order_id={}", "wechatPay", courseType, goodsLid, order.getOrderLid());
                    wxApi.sendReq(request);
                    // Rather than re-enabling the button right away, NextTvEnabler is posted on it
                    // to run 2000 ms later.
                    nextTv.postDelayed(new NextTvEnabler(this), 2000);
                } else {
                    setNextTVEnabled(true);
                }
            } else {
                setNextTVEnabled(true);
            }
        }
    }

    @Override
    public void noStock() {
        // Shows a NoCourseDialog with an EmptyDialogCallback tied to this activity.
        new NoCourseDialog(this, new EmptyDialogCallback(this)).show();
    }

    /**
     * Ends the pay_detail timer with the order amount, the payable amount from the tag (0 when
     * there is none, negatives clamped), the address text and the first coupon id; any exception
     * is logged, not thrown.
     */
    private void reportPayDetail(boolean isClickPay) {
        try {
            int actualPayAmount = 0;
            if (favorablePriceTv.getTag() instanceof Integer) {
                actualPayAmount = (int) favorablePriceTv.getTag();
            }
            actualPayAmount = actualPayAmount < 0 ? 0 : actualPayAmount;
            int orderAmount = 0;
            if (preBookOrder != null) {
                OrderInfo order = preBookOrder.getOrder();
                if (order != null) {
                    orderAmount = order.getGoodsPriceValue();
                }
            }
            // The address text is empty when no address has been chosen, so the event then reports
            // an empty user_address.
            String userAddress = addressTv.getText().toString();
            JSONObject params = new JSONObject();
            params.put("order_amount", orderAmount);
            params.put("actual_pay_amount", actualPayAmount);
            params.put("user_address", userAddress);
            params.put("goods_id", goodsLid);
            params.put("coupon_id", couponLids != null && couponLids.size() > 0 ? couponLids.get(0) : "");
            params.put("pay_platform", "wechat");
            params.put("is_click_pay", isClickPay);
            StatisticsUtil.trackEventEndWithProperties("pay_detail", params);
        } catch (Exception e) {
            YMLog.error("PreBookOrderActivity", e, "");
        }
    }

    /**
     * Sends pay_confirm_success for both outcomes, with is_success telling them apart; the amounts
     * are derived the same way as in reportPayDetail.
     */
    private void reportPayConfirm(String orderId, boolean isSuccess) {
        try {
            int actualPayAmount = 0;
            if (favorablePriceTv.getTag() instanceof Integer) {
                actualPayAmount = (int) favorablePriceTv.getTag();
            }
            actualPayAmount = actualPayAmount < 0 ? 0 : actualPayAmount;
            int orderAmount = 0;
            if (preBookOrder != null) {
                OrderInfo order = preBookOrder.getOrder();
                if (order != null) {
                    orderAmount = order.getGoodsPriceValue();
                }
            }
            JSONObject params = new JSONObject();
            params.put("order_id", orderId);
            params.put("actual_pay_amount", actualPayAmount);
            params.put("is_success", isSuccess);
            params.put("order_amount", orderAmount);
            params.put("goods_id", goodsLid);
            StatisticsUtil.trackEvent("pay_confirm_success", params);
        } catch (Exception e) {
            YMLog.error("PreBookOrderActivity", e, "");
        }
    }

    @Override
    protected PreBookOrderPresenter createPresenter() {
        return new PreBookOrderPresenter();
    }

    /**
     * 支付回调广播
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_SUCCESS")) {
                YMLog.debug("PurchaseProcess", "购买收到微信支付成功回调");
                if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
                    reportPayConfirm(order.getOrderLid(), true);
                }
                if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
                    presenter.checkoutOrderStatus(order.getOrderLid(), false, order.getSkipUrl());
                }
            } else if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_CANCEL")) {
                Toast.makeText(PreBookOrderActivity.this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
                YMLog.debug("PurchaseProcess", "购买收到微信支付取消回调");
                if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
                    reportPayConfirm(order.getOrderLid(), false);
                }
                try {
                    JSONObject params = new JSONObject();
                    params.put("course_type", courseType);
                    params.put("level", grade);
                    StatisticsUtil.trackEvent("paymentCancelStatus", params);
                } catch (Exception ex) {
                    //ignore
                }
            } else if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_FAILED")) {
                Toast.makeText(PreBookOrderActivity.this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
                YMLog.debug("PurchaseProcess", "购买收到微信支付失败回调");
                if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
                    reportPayConfirm(order.getOrderLid(), false);
                }
            }
            if (intent != null && order != null) {
                // errCode falls back to -1001 when the broadcast carries none.
                YMLog.debug("Goods", "action={},code={},order_id={}", "wechatPayCallback", intent.getIntExtra("errCode", -1001), order.getOrderLid());
            }
        }
    }

    /**
     * Changes only the look of the button; submitPay still checks the address itself, so a grey
     * button can still be tapped.
     */
    private void refreshNextButtonStyle() {
        if (!TextUtils.isEmpty(selectedAddressLid)) {
            nextTv.setBackgroundResource(R.drawable.shape_f14232_26);
            nextTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            nextTv.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            nextTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void submitPay() {
        // Clearing the stored order means a failed or abandoned attempt does not leave an old
        // order id that would make the next tap run a status check.
        order = null;
        // The WeChat app check runs before the address check and applies even when the order is
        // free.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(PreBookOrderActivity.this, R.string.no_install_weixin, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(selectedAddressLid)) {
            if (preBookOrder != null && preBookOrder.isHasShippingAddress()) {
                Toast.makeText(PreBookOrderActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PreBookOrderActivity.this, "请添加收货地址", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // With no tag (order not loaded yet) nothing is submitted, but the pay_detail event below
        // is still sent.
        if (favorablePriceTv.getTag() != null && !TextUtils.isEmpty(goodsLid) && !TextUtils.isEmpty(selectedAddressLid)) {
            int actualPayment = (Integer) favorablePriceTv.getTag();
            // For example, a tag of 14900 submits with pay mode 1, while 0 or a negative value
            // submits with pay mode 11.
            actualPayment = actualPayment < 0 ? 0 : actualPayment;
            nextTv.setEnabled(false);
            // pay mode 1 is WeChat, 11 is a free order
            if (actualPayment > 0) {
                presenter.submitSystemLessonOrder(actualPayment, couponLids,
                        goodsLid, grade, 1, selectedAddressLid);
            } else {
                presenter.submitSystemLessonOrder(actualPayment, couponLids,
                        goodsLid, grade, 11, selectedAddressLid);
            }
        }
        // Reached only after the WeChat and address checks pass, so is_click_pay is reported true
        // only for those taps.
        reportPayDetail(true);
    }

    /**
     * Builds the intent with the extra keys that onCreate reads.
     */
    public static Intent getStartIntent(Context context, String goodsLid, int grade, int courseType) {
        Intent intent = new Intent(context, PreBookOrderActivity.class);
        intent.putExtra("goodsLid", goodsLid);
        intent.putExtra("grade", grade);
        intent.putExtra("courseType", courseType);
        return intent;
    }
}
