/*
 * Shows the user's coupons in a list with three tabs (unused, used and expired, numbered 1 to 3).
 * When opened from order creation, it lets the user pick one coupon to return. The caller's 'from'
 * extra decides whether the tabs show and whether price and course type are sent with each load.
 * Taps ask the presenter to load a tab. updateTabSelected records the chosen tab, and
 * updateCouponList drops responses whose type differs from it. Empty and network-error states are
 * drawn in the tips view.
 */
package com.evrirex.yummy.app.business.user.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CouponListModel;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.lottie.ILottie;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;
import com.evrirex.yummy.app.widget.lottie.NoCouponLottie;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends MVPBaseActivity<CouponCallback, CouponPresenter> implements CouponCallback, View.OnClickListener {
    private BackTitle titleBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CouponAdapter adapter;
    private TextView unusedTab;
    private TextView usedTab;
    private TextView expiredTab;
    private LinearLayout tabLayout;
    /**
     * Order-context values read from the intent; currentCouponId, goodsPrice and courseType are
     * passed on to the adapter when it is created.
     */
    private String fromPage;
    private String currentCouponId;
    private int goodsPrice;
    private int courseType;

    /**
     * Tab currently shown: 1 unused, 2 used, 3 expired. onClick reads it to skip reloading the
     * active tab, but only updateTabSelected changes it.
     */
    int selectedTab = 1;
    private CouponListModel couponList;

    private LottieTipsView tipsView;
    private ILottie lottie;

    public final static String FROM_USER_FRAGMENT = "user_fragment";
    public final static String FROM_PRE_BOOK_ORDER = "pre_book_order";
    public final static String FROM_WEB_ACTIVITY = "web_activity";

    /**
     * Carries only the 'from' extra, so onCreate then reads a null coupon id and defaults price
     * and course type to 0.
     */
    public static Intent getStartIntent(Context context, String from) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * @param currentCouponLid 当前已选中的优惠卷
     * @param goodsPriceValue 商品价格
     */
    public static Intent getStartIntent(Context context, String from, String currentCouponLid, int goodsPriceValue, int courseType) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("currentCouponLid", currentCouponLid);
        intent.putExtra("goodsPriceValue", goodsPriceValue);
        intent.putExtra("courseType", courseType);
        return intent;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(CouponActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        tipsView = findViewById(R.id.lottie_layer);
        titleBar = findViewById(R.id.titleRL);
        titleBar.setTitle(R.string.coupon);
        unusedTab = findViewById(R.id.unusedTV);
        usedTab = findViewById(R.id.usedTV);
        expiredTab = findViewById(R.id.expiredTV);
        tabLayout = findViewById(R.id.tabLL);
        unusedTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);
        recyclerView = findViewById(R.id.couponRV);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fromPage = getIntent().getStringExtra("from");
        currentCouponId = getIntent().getStringExtra("currentCouponLid");
        goodsPrice = getIntent().getIntExtra("goodsPriceValue", 0);
        courseType = getIntent().getIntExtra("courseType", 0);

        YMLog.warn("CouponActivity", "进入优惠券页面>>>currentCouponLid={},goodsPriceValue={},courseType={},from={}",currentCouponId,goodsPrice,courseType,fromPage);

        if (FROM_PRE_BOOK_ORDER.equals(fromPage)) {
            //订单创建页面，不显示tab
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Only the user page loads without price and course type. Order creation and web activity
        // both pass them, which may be the 0 defaults from the short intent.
        if (FROM_USER_FRAGMENT.equals(fromPage)) {
            super.presenter.loadCouponList(1, Integer.MAX_VALUE, 1, null, null);
        } else {
            super.presenter.loadCouponList(1, Integer.MAX_VALUE, 1, goodsPrice, courseType);
        }
        ActivityInfo.endTraceActivity(CouponActivity.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // Tapping the tab that is already selected does nothing. networkTV reloads the current
        // tab, sending price and course type only for order creation.
        switch (v.getId()) {
            case R.id.unusedTV:
                if (selectedTab != 1) {
                    super.presenter.loadCouponList(1, Integer.MAX_VALUE, 1, null, null);
                }
                break;
            case R.id.usedTV:
                if (selectedTab != 2) {
                    super.presenter.loadCouponList(1, Integer.MAX_VALUE, 2, null, null);
                }
                break;
            case R.id.expiredTV:
                if (selectedTab != 3) {
                    super.presenter.loadCouponList(1, Integer.MAX_VALUE, 3, null, null);
                }
                break;
            case R.id.networkTV: {
                if (FROM_PRE_BOOK_ORDER.equals(fromPage)) {
                    super.presenter.loadCouponList(1, Integer.MAX_VALUE, selectedTab, goodsPrice, courseType);
                } else {
                    super.presenter.loadCouponList(1, Integer.MAX_VALUE, selectedTab, null, null);
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void isNetDeviceAvailable(boolean isAvailable) {
        // Each false report builds a fresh net-error animation into the tips view, with an action
        // listener bound to this activity; a true report just hides the view.
        if (!isAvailable) {
            tipsView.setVisibility(View.VISIBLE);
            lottie = LottieFactory.create(NetErrorLottieForActivity.class);
            lottie.create(tipsView);
            tipsView.setOnActionClickListener(new NetErrorActionListener(this));
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openLoginActivity() {
        Intent intent = LoginActivity.getStartIntent(this);
        startActivityForResult(intent, 1110);
    }

    @Override
    public void updateTabSelected(int type) {
        // The tab is recorded before clearing, so a later updateCouponList call for the old tab
        // fails the type check. Clearing only happens once an adapter exists.
        selectedTab = type;
        if (adapter != null) {
            adapter.clearCoupons();
            tipsView.setVisibility(View.GONE);
        }
        switch (type) {
            case 1:
                // Each case selects one tab and deselects the other two, skipped when the target
                // is already selected. A type outside 1 to 3 changes no flags, although
                // selectedTab is still set.
                if (!unusedTab.isSelected()) {
                    unusedTab.setSelected(true);
                    usedTab.setSelected(false);
                    expiredTab.setSelected(false);
                }
                break;
            case 2:
                if (!usedTab.isSelected()) {
                    unusedTab.setSelected(false);
                    usedTab.setSelected(true);
                    expiredTab.setSelected(false);
                }
                break;
            case 3:
                if (!expiredTab.isSelected()) {
                    unusedTab.setSelected(false);
                    usedTab.setSelected(false);
                    expiredTab.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void updateCouponList(CouponListModel couponList, int type) {
        // The model is stored even when the response belongs to another tab and is otherwise
        // ignored.
        this.couponList = couponList;
        if (selectedTab == type) {
            if (couponList != null) {
                List<CouponModel> couponModels = new ArrayList<>();
                // Order creation gets an extra leading 'no use' row with amount "0", added only
                // when the server list is non-empty. For example, 3 coupons become 4 rows.
                if (couponList.getList() != null && couponList.getList().size() > 0) {
                    if (FROM_PRE_BOOK_ORDER.equals(fromPage)) {
                        //订单创建页面，需要额外添加一项不使用优惠卷的项
                        CouponModel couponModel = new CouponModel();
                        couponModel.setNoUse(true);
                        couponModel.setCouponAmount("0");
                        couponModels.add(couponModel);
                    }
                    couponModels.addAll(couponList.getList());
                }
                // The first non-empty result creates the adapter. Later results set its type and
                // hand the rows to addCoupons. An empty result leaves the adapter as it is.
                if (couponModels.size() > 0) {
                    if (adapter == null) {
                        adapter = new CouponAdapter(couponModels, CouponActivity.this, type, this, fromPage, currentCouponId,goodsPrice,courseType);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setType(type);
                        adapter.addCoupons(couponModels);
                    }
                }
            }
            // The empty-state tips depend on the adapter's item count. They show when no adapter
            // exists yet or when it holds no rows, for instance after updateTabSelected cleared it
            // and the new tab came back empty.
            if (adapter == null || adapter.getItemCount() <= 0)
            {
                LottieFactory.create(NoCouponLottie.class).create(tipsView);
                tipsView.setTipsText("您还没有优惠券");
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void selectCoupon(CouponModel couponModel) {
        // A null choice is ignored. Otherwise the coupon goes back to the caller in the 'coupon'
        // extra with RESULT_OK, and this screen closes.
        if (couponModel != null) {
            Intent intent = new Intent();
            intent.putExtra("coupon", couponModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code goLessonMain uses for the course screen. A 1113 result from it
        // is passed on to this screen's caller before closing.
        if (requestCode == 1001 && resultCode == 1113) {
            setResult(1113);
            finish();
        }
    }

    @Override
    public void goLessonMain(String url) {
        // Without a URL, the course screen opens with argument 2 and a result is awaited. With a
        // URL, a web page opens and no result is awaited.
        if (TextUtils.isEmpty(url)) {
            startActivityForResult(SystemClassActivity.getStartIntent(this, 2), 1001);
        } else {
            startActivity(WebViewActivity.getStartIntent(this, url, "", "系统课", true));
        }
    }
}
