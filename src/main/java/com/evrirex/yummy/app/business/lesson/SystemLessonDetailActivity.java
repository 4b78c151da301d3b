/*
 * Shows a system lesson's detail with a buy button and runs payment through the WeChat SDK.
 * onCreate registers a non-exported receiver for three pay-result actions, creates the WeChat API
 * and asks the presenter to load the lesson. showLessonDetail stores the model and styles the
 * button from its sale and purchase-button codes. payWithWechat stores the order and sends a
 * PayReq. The receiver then queries that order on success, clears order and goods on cancel, or
 * offers a retry on failure, and onPayResult shows a renew or failure dialog. order, goods and
 * lessonDetail are the state shared by these callbacks, and the receiver is unregistered in
 * onDestroy.
 */
package com.evrirex.yummy.app.business.lesson;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.model.GoodsModel;
import com.evrirex.yummy.app.model.LessonDetailModel;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.model.WechatPrepay;
import com.evrirex.yummy.app.widget.BackTitle;

import java.util.ArrayList;

public class SystemLessonDetailActivity extends MVPBaseActivity<SystemLessonDetailView, SystemLessonDetailPresenter> implements SystemLessonDetailView {
    private BackTitle backTitle;
    private RecyclerView recyclerView;
    private LessonDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView buyTV;
    private String coursePhaseLid;
    private String from;
    /**
     * Null until showLessonDetail runs. While it is null, showBuyDialog does nothing and
     * onPayResult falls back to purchase code 1.
     */
    LessonDetailModel lessonDetail;

    IWXAPI wxApi;

    /**
     * Being an inner class, it reads and clears the activity's order and goods directly. Its
     * success branch relies on payWithWechat having stored order first.
     */
    class PayResultReceiver extends BroadcastReceiver {
        /**
         * 所属页面,供同包的重试回调访问
         */
        final SystemLessonDetailActivity activity = SystemLessonDetailActivity.this;

        /**
         * Private, so only this activity creates it, once in onCreate.
         */
        private PayResultReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action strings match the three registered in onCreate. Success asks the
            // presenter for the stored order's status, and the reply comes back through
            // onPayResult.
            if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_SUCCESS")) {
                presenter.queryOrder(order.getOrderLid());
            } else if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_CANCEL")) {
                order = null;
                goods = null;
            } else if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_FAILED")) {
                // Failure keeps order and goods, unlike cancel, and hands the current goods to the
                // retry dialog.
                new PayFailedDialog(SystemLessonDetailActivity.this, new PayRetryListener(this), goods, getString(R.string.pay_title_tip_failed)).show();
            }
        }
    }

    private PayResultReceiver payResultReceiver;

    /**
     * Package-visible. Both are cleared on cancel and when onPayResult sees state 1.
     */
    GoodsModel goods;
    Order order;
    private boolean loggedIn;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_lesson_detail);

        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evrirex.yummy.app.ACTION_PAY_SUCCESS");
        intentFilter.addAction("com.evrirex.yummy.app.ACTION_PAY_FAILED");
        intentFilter.addAction("com.evrirex.yummy.app.ACTION_PAY_CANCEL");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. This registration is
        // paired with unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, payResultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The same id string is also set on every PayReq in payWithWechat.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        backTitle = (BackTitle) findViewById(R.id.titleRL);
        backTitle.setTitle(R.string.yami_system_lesson);
        buyTV = (TextView) findViewById(R.id.buyTV);
        recyclerView = (RecyclerView) findViewById(R.id.lessonDetailRV);
        adapter = new LessonDetailAdapter( new ArrayList<>(), this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        buyTV.setOnClickListener(new BuyClickListener(this));
        from = getIntent().getStringExtra("from");
        coursePhaseLid = getIntent().getStringExtra("coursePhaseLid");
        // Called with whatever id the intent carried, null included, and called again after a
        // login.
        presenter.loadLesson(coursePhaseLid);
    }

    @Override
    public void showBuyDialog() {
        if (lessonDetail != null) {
            // Skipped until a lesson has loaded, since the dialog needs the model.
            new BuyDialog(this, new BuyDialogListener(this), lessonDetail).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only after a login launched by goToLogin. It reloads the lesson and sets loggedIn
        // for the back key.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            loggedIn = true; // 本页面点击登录成功，之后按返回键 返回RESULT_OK
            presenter.loadLesson(coursePhaseLid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers the case where onCreate did not reach the receiver setup.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only after a login from this screen does it return RESULT_OK and consume the key;
            // otherwise the default back handling runs.
            if (loggedIn) {
                setResult(RESULT_OK);
                finish();
                return false;// 不再执行父类方法
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected SystemLessonDetailPresenter createPresenter() {
        return new SystemLessonDetailPresenter();
    }

    @Override
    public void goToLogin() {
        // Request code 1110 is matched in onActivityResult.
        startActivityForResult(LoginActivity.getStartIntent(this), 1110);
    }

    public static Intent newIntent(Context context,String coursePhaseLid,String from) {
        Intent intent = new Intent(context, SystemLessonDetailActivity.class);
        intent.putExtra("coursePhaseLid",coursePhaseLid);
        intent.putExtra("from",from);
        return intent;
    }

    @Override
    public void showLessonDetail(LessonDetailModel lessonDetail) {
        if (lessonDetail != null) {
            this.lessonDetail = lessonDetail;
            if (lessonDetail.getyPublicityUrl() != null && lessonDetail.getyPublicityUrl().size() > 0) {
                adapter.setPublicityUrls(lessonDetail.getyPublicityUrl());
            }
            // Sale 0 greys the button with the paused-sale text. Sale 1 picks a style by
            // purchase-button code: 1 shows the price, 2 the renewal text, 3 a grey style. Any
            // other values leave the text and style as they were.
            if (lessonDetail.getSale() == 0) { // 暂停销售
                buyTV.setText(R.string.sale_tip1);
                buyTV.setTextColor(Color.parseColor("#A3A7BA"));
                buyTV.setBackgroundResource(R.drawable.shape_ffdce0e9_26);
            } else if (lessonDetail.getSale() == 1) {
                if (lessonDetail.getPurchaseBtn() == 1) {
                    buyTV.setTextColor(Color.parseColor("#ffffff"));
                    buyTV.setBackgroundResource(R.drawable.shape_lesson_detail_timed_price_des);
                    if (lessonDetail.getGradeGoods() != null && lessonDetail.getGradeGoods().size() > 0) {
                        GoodsModel goodsModel = lessonDetail.getGradeGoods().get(0);
                        // Uses the original price of the first grade goods, so 199 becomes the
                        // string "199" in the buy format. With no goods, the button keeps its
                        // earlier text.
                        buyTV.setText(String.format(YMApplication.getInstance().getResources().getString(R.string.buy), goodsModel.getOriginalPrice() + ""));
                    }
                } else if (lessonDetail.getPurchaseBtn() == 2) {
                    buyTV.setTextColor(Color.parseColor("#ffffff"));
                    buyTV.setBackgroundResource(R.drawable.shape_lesson_detail_timed_price_des);
                    buyTV.setText(R.string.sure_renewal);
                } else if (lessonDetail.getPurchaseBtn() == 3) {
                    buyTV.setTextColor(Color.parseColor("#A3A7BA"));
                    buyTV.setBackgroundResource(R.drawable.shape_ffdce0e9_26);
                    buyTV.setText(R.string.stay_open);
                }
            }
            // Made visible for every non-null model, whichever branch ran.
            buyTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void payWithWechat(Order order) {
        if (order != null) {
            this.order = order;
            // Without prepay data nothing is sent, but the order is still stored for the receiver.
            WechatPrepay wechatPrepay = order.getWechatPrepay();
            if (wechatPrepay != null) {
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.partnerId = wechatPrepay.getPartnerId();
                payReq.prepayId = wechatPrepay.getPrepayId();
                payReq.packageValue = wechatPrepay.getPackageInfo();
                payReq.nonceStr = wechatPrepay.getNonceStr();
                // PayReq takes the timestamp as a string, so the number is concatenated with "".
                payReq.timeStamp = wechatPrepay.getTimeStamp() + "";
                payReq.sign = wechatPrepay.getSign();
                // sendReq only hands the request to the SDK; this method does not wait for the
                // payment outcome.
                wxApi.sendReq(payReq);
            }
        }
    }

    @Override
    public void onPayResult(OrderStatus orderStatus) {
        // A null status and any state other than 1 both show the failure dialog with
        // PayFailedListener.
        if (orderStatus == null) {
            new PayFailedDialog(SystemLessonDetailActivity.this, new PayFailedListener(this), goods, getString(R.string.pay_title_tip_failed)).show();
        } else {
            int state = orderStatus.getState();
            if (state == 1) {
                // 支付成功;
                order = null;
                goods = null;
                // Falls back to purchase code 1 when no lesson detail has loaded.
                new RenewDialog(this, new RenewDialogListener(this), lessonDetail != null ? lessonDetail.getPurchaseBtn() : 1).show();
            } else {
                new PayFailedDialog(SystemLessonDetailActivity.this, new PayFailedListener(this), goods, getString(R.string.pay_title_tip_failed)).show();
            }
        }
    }
}
