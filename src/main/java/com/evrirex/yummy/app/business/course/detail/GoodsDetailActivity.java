/*
 * Shows the detail and purchase screen for a trial course (courseType 1) or a system course
 * (courseType 2), where the type comes from the launching intent. onCreate sets up views,
 * listeners and the title, and updateTitle asks the presenter to load the details. bindGoodsDetail
 * then fills the bottom buy bar and flattens the header, addition items and image lists into one
 * RecyclerView list, recording where each tab's section starts so tab taps can scroll there and
 * scroll events can light the tab markers. The buy button, the grade and package dialogs, WeChat
 * pay broadcasts and onResume all share the mutable order and selectedGrade fields to create, pay
 * for and confirm an order.
 */
package com.evrirex.yummy.app.business.course.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.moshi.Moshi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.lesson.OrderSuccessDialog;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.course.detail.experience.ExperienceAdapter;
import com.evrirex.yummy.app.business.main.CouponDialog;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Addition;
import com.evrirex.yummy.app.model.Common;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.ExperienceCourse;
import com.evrirex.yummy.app.model.Goods;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.Grade;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.SystemCourse;
import com.evrirex.yummy.app.model.WechatPrepay;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the presenter's view and the click handler for the tabs, the buy button and the
 * already-bought shortcut.
 */
public class GoodsDetailActivity extends MVPBaseActivity<GoodsDetailView, GoodsDetailPresenter> implements
        GoodsDetailView, View.OnClickListener {

    //未购买
    private RelativeLayout noBuyLayout;
    private RelativeLayout bottomLayout;
    //体验课优惠商品价格
    TextView favorablePriceView;
    //体验课标准商品价格
    private TextView goodPriceView;
    //体验课特价商品前缀
    private TextView favorablePriceTipView;
    //买买买
    private TextView buyButton;
    //系统课
    private TextView belongPhaseView;
    //已购买
    private RelativeLayout alsoBuyLayout;
    private TextView alsoBuyTv1;
    private TextView titleView;
    //返回按钮
    RelativeLayout backLayout;
    //简介/大纲/评价
    TextView tabTv1;
    TextView tabTv2;
    TextView tabTv3;
    View pointView1;
    View pointView2;
    View pointView3;
    //商品详情
    RecyclerView detailRecyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout titleLayout;
    private ExperienceAdapter goodsAdapter;
    /**
     * Holds the last bound details. It stays null until bindGoodsDetail receives a non-null bean,
     * and the buy button ignores taps until then.
     */
    private GoodsGroupDetail goodsGroupDetail;
    private PayResultReceiver payResultReceiver;
    //微信引用
    IWXAPI wxApi;
    /**
     * Holds the most recently created order. It is cleared before each new order request and after
     * a confirmed payment. While it holds an id, onResume and the pay-success broadcast query its
     * status.
     */
    private Order order;
    //优惠券提示
    private TextView couponTipView;

    /**
     * Holds the list index that the last scrollToTab call aimed at, so the idle-state handler can
     * finish aligning it.
     */
    int targetPosition;
    /**
     * Set when a smoothScrollToPosition has only brought the target into view. The next idle state
     * then aligns the target under the title bar and clears the flag.
     */
    boolean scrollPending;


    /**
     * Holds the pixel height of the status bar plus the 80dp title area. Scrolling leaves a
     * section's first item this far from the list top so the item is not hidden under the title.
     */
    int titleOffset;
    Dialog gradeDialog;
    /**
     * Holds the grade whose first goods is reused when the user retries a failed payment. The buy
     * button clears it.
     */
    Grade selectedGrade;
    /**
     * Stays 0 when the intent carries no courseType extra, and updateTitle then loads nothing.
     */
    int courseType; //体验课：1 系统课：2
    /**
     * Holds the list index where each tab's section starts. Index 0 is always the header item, so
     * 0 here means the section is absent and the tab does nothing.
     */
    int tabTv1Position;
    int tabTv2Position;
    int tabTv3Position;

    /**
     * Confirming opens login for a result (request 1110). Cancelling only closes the dialog.
     */
    private void showLoginTipDialog() {
        GoodsTipDialog tipDialog = new GoodsTipDialog(this, new GoodsTipDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                navigateToLogin();
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }

    /**
     * Confirming returns RESULT_OK to the caller and closes this screen. The back key is consumed
     * and only dismisses the dialog, so the user stays on the detail page.
     */
    private void showPaySuccessDialog() {
        Dialog orderSuccessDialog = new OrderSuccessDialog(this, new OrderSuccessDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                setResult(RESULT_OK);
                finish();
            }
        });
        orderSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        orderSuccessDialog.show();
    }

    /**
     * A courseType of 0 returns before the load request, so the page stays empty. This method also
     * runs again after a successful login to reload the details.
     */
    public void updateTitle() {
        if (courseType == 0) {
            return;
        } else if (courseType == 1) {
            titleView.setText(R.string.app_trial_lesson);
        } else if (courseType == 2) {
            titleView.setText(R.string.app_system_lesson);
        }
        presenter.loadGoodsDetail(courseType);
    }

    /**
     * Must run after initViews, because every field it touches is assigned there.
     */
    public void bindClickListeners() {
        tabTv1.setOnClickListener(this);
        tabTv2.setOnClickListener(this);
        tabTv3.setOnClickListener(this);
        findViewById(R.id.alsoBuyTV3).setOnClickListener(this);
        buyButton.setOnClickListener(this);

        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag limits this second step to scrolls started by scrollToTab. Once the
                // list settles, the target is usually flush with the top or bottom edge, and a
                // small smoothScrollBy moves its top to titleOffset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollPending) {
                    scrollPending = false;
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (targetPosition >= first && targetPosition <= last) {
                        // getChildAt counts from the first visible child, not from the adapter.
                        // For example, with first visible 5 and target 7 the child index is 2; if
                        // its top is 600 and titleOffset is 250, the list scrolls by 350.
                        int top = detailRecyclerView.getChildAt(targetPosition - first).getTop();
                        detailRecyclerView.smoothScrollBy(0, top - titleOffset);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The branches are tested in order against the section starts. With sections at 3,
                // 8 and 12, a first visible item of 2 hides every marker; 5 or 9 shows only the
                // first marker; 12 or later shows all three. If there is no evaluation section
                // (position 0), any position past the first section shows only the first marker.
                int offset = recyclerView.computeVerticalScrollOffset();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int secondPosition = tabTv1Position;
                int thirdPosition = tabTv2Position;
                int fourthPosition = tabTv3Position;
                // The scroll-offset test keeps the markers hidden until the list has moved at
                // least one title height.
                if (offset < titleOffset || firstPosition < secondPosition) {
                    pointView1.setVisibility(View.GONE);
                    pointView2.setVisibility(View.GONE);
                    pointView3.setVisibility(View.GONE);
                } else if (fourthPosition == 0 || firstPosition < fourthPosition) {
                    pointView1.setVisibility(View.VISIBLE);
                    pointView2.setVisibility(View.GONE);
                    pointView3.setVisibility(View.GONE);
                } else if (thirdPosition == 0 || firstPosition < thirdPosition) {
                    pointView1.setVisibility(View.VISIBLE);
                    pointView2.setVisibility(View.VISIBLE);
                    pointView3.setVisibility(View.GONE);
                } else {
                    pointView1.setVisibility(View.VISIBLE);
                    pointView2.setVisibility(View.VISIBLE);
                    pointView3.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds the views, sets up a vertical list and the title geometry, then labels the tabs in the
     * same section order that bindGoodsDetail uses: introduction, outline, evaluation for trial
     * courses; outline, introduction, evaluation for system courses. courseType must already be
     * read.
     */
    @SuppressLint("WrongConstant")
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.titleRL);
        backLayout = findViewById(R.id.backWhiteRL);
        tabTv1 = findViewById(R.id.tabTV1);
        tabTv2 = findViewById(R.id.tabTV2);
        bottomLayout = findViewById(R.id.bottomRL);
        tabTv3 = findViewById(R.id.tabTV3);
        pointView1 = findViewById(R.id.pointView1);
        pointView2 = findViewById(R.id.pointView2);
        pointView3 = findViewById(R.id.pointView3);
        noBuyLayout = findViewById(R.id.noBuyRL);
        alsoBuyLayout = findViewById(R.id.alsoBuyRL);
        couponTipView = findViewById(R.id.couponTipTV);
        favorablePriceView = findViewById(R.id.favorablePriceTV);
        // Both price texts share the typeface returned by FontManager for this key.
        Typeface fzcyTypeface = FontManager.getTypeface("FZCY");
        favorablePriceView.setTypeface(fzcyTypeface);
        goodPriceView = findViewById(R.id.goodPriceTV);
        favorablePriceTipView = findViewById(R.id.favorablePriceTipTV);
        favorablePriceTipView.setTypeface(fzcyTypeface);
        buyButton = findViewById(R.id.buyTV);
        belongPhaseView = findViewById(R.id.belongPhaseTV);
        alsoBuyTv1 = findViewById(R.id.alsoBuyTV1);
        detailRecyclerView = findViewById(R.id.mRecyclerView);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0,
                0,
                0,
                0,
                0,
                0);
        detailRecyclerView.addItemDecoration(spaceItemDecoration);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        detailRecyclerView.setItemAnimator(itemAnimator);

        // Pads the title area and pushes the back button down by the status-bar height. The margin
        // is edited in place because this runs in onCreate, before the first layout pass.
        titleLayout.setPadding(0, DeviceUtil.getStatusBarHeight(this), 0, 0);
        RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
        backLp.topMargin = DeviceUtil.getStatusBarHeight(this);
        // For example, an 80dp height of 240px and a 72px status bar give a titleOffset of 312.
        titleOffset = (getResources().getDimensionPixelOffset(R.dimen.dp_80) + DeviceUtil.getStatusBarHeight(this));

        if (courseType == 1) {
            tabTv1.setText(R.string.tab_introduction);
            tabTv2.setText(R.string.tab_outline);
            tabTv3.setText(R.string.tab_evaluation);
        } else if (courseType == 2) {
            tabTv1.setText(R.string.tab_outline);
            tabTv2.setText(R.string.tab_introduction);
            tabTv3.setText(R.string.tab_evaluation);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1110 is the login request code from navigateToLogin. After a successful login,
        // updateTitle starts a load by course type and refreshGoodsDetail is called as well.
        if (requestCode == 1110) {
            if (resultCode == RESULT_OK) {
                //登录成功后重新加载
                updateTitle();
                presenter.refreshGoodsDetail();
            }
        } else if (requestCode == 1111) {
            // A successful result here passes 1113 back to the caller and closes the screen, the
            // same code the already-bought shortcut sends.
            if (resultCode == RESULT_OK) {
                setResult(1113);
                finish();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyTV:
                // Resetting selectedGrade and order first means a later status result or retry
                // cannot act on an earlier order.
                if (goodsGroupDetail != null) {
                    selectedGrade = null;
                    order = null;
                    presenter.createOrder();
                }
                break;
            case R.id.tabTV1:
                // A position of 0 marks a missing section, so the tap is ignored.
                if (tabTv1Position > 0) {
                    scrollToTab(tabTv1Position);
                }
                break;
            case R.id.tabTV2:
                if (tabTv2Position > 0) {
                    scrollToTab(tabTv2Position);
                }
                break;
            case R.id.tabTV3:
                if (tabTv3Position > 0) {
                    scrollToTab(tabTv3Position);
                }
                break;
            case R.id.alsoBuyTV3:
                setResult(1113);
                finish();
                break;
        }
        // Reports every click, whichever branch ran, to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.acticity_product_detail);
        // Creates the WeChat API handle before any order can launch payment. The same app id
        // literal goes into each PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The type must be read before initViews, because the tab labels and the receiver
        // registration depend on it.
        courseType = getIntent().getIntExtra("courseType", 0);
        // Only trial courses listen for pay-result broadcasts, so the receiver stays null for
        // system courses.
        if (1 == courseType) {
            payResultReceiver = new PayResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evrirex.yummy.app.ACTION_PAY_SUCCESS");
            filter.addAction("com.evrirex.yummy.app.ACTION_PAY_FAILED");
            filter.addAction("com.evrirex.yummy.app.ACTION_PAY_CANCEL");
            // The pay results are this app's own broadcasts; Android 14 needs the export flag for
            // them.
            androidx.core.content.ContextCompat.registerReceiver(this, payResultReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        initViews();
        bindClickListeners();
        updateTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a registered receiver is removed. Nulling the field stops a second unregister from
        // running.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from WeChat with an order still set means payment is not yet confirmed. The
        // check is marked automatic, so a failure here shows no retry dialog.
        if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
            presenter.checkOrderStatus(order.getOrderLid(), true);
        }
    }

    @Override
    protected GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter();
    }

    /**
     * buttonState 12 shows the already-bought panel with the phase and start time. Any other state
     * shows the price of the first goods of the first grade and sets the button for states 10
     * (sold out, disabled), 11 (sign up, enabled) and 13 (disabled). Other states leave the button
     * as it was.
     */
    @SuppressLint("StringFormatMatches")
    public void bindExperienceDetail(GoodsGroupDetail bean) {
        if (bean == null) {
            return;
        }

        RelativeLayout.LayoutParams buyButtonParams = (RelativeLayout.LayoutParams) buyButton.getLayoutParams();
        buyButtonParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);

        Common common = bean.getCommon();
        ExperienceCourse experienceCourse = bean.getExperienceCourse();
        if (experienceCourse == null || common == null) {
            return;
        }

        int buttonState = experienceCourse.getButtonState();
        if (buttonState == 12) {
            String tmp = String.format(getString(R.string.also_buy_tip1), common.getPhase(), common.getCourseStartTime());
            alsoBuyTv1.setText(tmp);
            alsoBuyLayout.setVisibility(View.VISIBLE);
            noBuyLayout.setVisibility(View.GONE);
        } else {
            List<Grade> gradeList = common.getGradeList();
            if (gradeList != null && gradeList.size() > 0) {
                Grade grade = gradeList.get(0);
                if (grade != null) {
                    List<Goods> goodsList = grade.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        Goods goods = goodsList.get(0);
                        if (goods != null) {
                            // A price value of 0 or less shows a free label in the smaller 30sp
                            // size and hides the special-price prefix. A positive value shows the
                            // price text at 36sp.
                            if (goods.getFavourablePriceValue() <= 0) {
                                favorablePriceTipView.setVisibility(View.INVISIBLE);
                                favorablePriceView.setText("免费");
                                favorablePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_30));
                            } else {
                                favorablePriceTipView.setVisibility(View.VISIBLE);
                                favorablePriceView.setText(goods.getFavourablePrice());
                                favorablePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_36));
                            }
                            // Stores the numeric price on the view as its tag, next to the
                            // formatted text.
                            favorablePriceView.setTag(goods.getFavourablePriceValue());
                            goodPriceView.setText(String.format(getString(R.string.goods_price), goods.getGoodsPrice()));
                            // Replaces all paint flags with strike-through plus anti-aliasing.
                            // Adding the two distinct bit flags equals OR-ing them.
                            goodPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG + Paint.ANTI_ALIAS_FLAG);
                        }
                    }
                }
            }

            if (buttonState == 10) {
                buyButton.setText(R.string.sold_out);
                buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
                buyButton.setTextColor(Color.parseColor("#999999"));
                buyButton.setEnabled(false);
            } else if (buttonState == 11) {
                buyButton.setText(R.string.sign_up_immediately);
                buyButton.setBackgroundResource(R.drawable.shape_ffe34b_26);
                buyButton.setTextColor(Color.parseColor("#222222"));
                buyButton.setEnabled(true);
            } else if (buttonState == 13) {
                buyButton.setText(R.string.the_sale);
                buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
                buyButton.setTextColor(Color.parseColor("#999999"));
                buyButton.setEnabled(false);
            }

            alsoBuyLayout.setVisibility(View.GONE);
            noBuyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every price view and stretches the buy button across the bar with 20dp side margins.
     * It then sets the button for states 20 (pending, disabled), 21 (sign up, with an optional
     * coupon hint), 22 (renewal) and 23 (disabled). A null systemCourse leaves the button text and
     * state untouched.
     */
    public void bindSystemDetail(GoodsGroupDetail bean) {
        if (bean == null) {
            return;
        }

        SystemCourse systemCourse = bean.getSystemCourse();
        RelativeLayout.LayoutParams bottomLp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLp.height = getResources().getDimensionPixelOffset(R.dimen.dp_76);

        RelativeLayout.LayoutParams buyButtonParams = (RelativeLayout.LayoutParams) buyButton.getLayoutParams();
        buyButtonParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);

        alsoBuyLayout.setVisibility(View.GONE);
        noBuyLayout.setVisibility(View.VISIBLE);
        favorablePriceTipView.setVisibility(View.GONE);
        favorablePriceView.setVisibility(View.GONE);
        goodPriceView.setVisibility(View.GONE);
        belongPhaseView.setVisibility(View.GONE);

        buyButton.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) buyButton.getLayoutParams()).width = RelativeLayout.LayoutParams.MATCH_PARENT;
        ((RelativeLayout.LayoutParams) buyButton.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        ((RelativeLayout.LayoutParams) buyButton.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);

        if (systemCourse != null) {
            int buttonState = systemCourse.getButtonState();
            if (buttonState == 20) {
                buyButton.setText(R.string.follow_up_courses_are_pending);
                buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
                buyButton.setTextColor(Color.parseColor("#999999"));
                buyButton.setEnabled(false);
            } else if (buttonState == 21) {
                buyButton.setText(R.string.sign_up_immediately);
                buyButton.setBackgroundResource(R.drawable.shape_ffe34b_26);
                buyButton.setTextColor(Color.parseColor("#222222"));
                buyButton.setEnabled(true);
                //优惠券提示
                if (TextUtils.isEmpty(systemCourse.getCouponInfo())) {
                    couponTipView.setVisibility(View.GONE);
                } else {
                    // The coupon info is parsed as HTML, so its markup shows as styled text.
                    couponTipView.setText(Html.fromHtml(systemCourse.getCouponInfo()));
                    couponTipView.setVisibility(View.VISIBLE);
                }
            } else if (buttonState == 23) {
                buyButton.setText(R.string.the_sale);
                buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
                buyButton.setTextColor(Color.parseColor("#999999"));
                buyButton.setEnabled(false);
            } else if (buttonState == 22) {
                buyButton.setText(R.string.immediately_renewal);
                buyButton.setBackgroundResource(R.drawable.shape_ffe34b_26);
                buyButton.setTextColor(Color.parseColor("#222222"));
                buyButton.setEnabled(true);
                // With a phase label, the bar grows to 92dp and the button moves down 28dp to fit
                // the label above it. Without one, the bar returns to 76dp.
                if (!TextUtils.isEmpty(systemCourse.getBelongPhase())) {
                    bottomLp.height = getResources().getDimensionPixelOffset(R.dimen.dp_92);
                    belongPhaseView.setVisibility(View.VISIBLE);
                    belongPhaseView.setText(systemCourse.getBelongPhase());
                    ((RelativeLayout.LayoutParams) buyButton.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                } else {
                    belongPhaseView.setVisibility(View.GONE);
                    bottomLp.height = getResources().getDimensionPixelOffset(R.dimen.dp_76);
                }
            }
        }
    }

    @Override
    public void navigateToLogin() {
        // Request code 1110 is the one that onActivityResult treats as a completed login.
        startActivityForResult(LoginActivity.getStartIntent(this), 1110);
    }

    @Override
    public void showLoginTip() {
        showLoginTipDialog();
    }

    /**
     * When the target is at or above the first visible item, or below the last,
     * smoothScrollToPosition only brings it to the edge, so the idle handler finishes the
     * alignment. When the target is already visible, one smoothScrollBy moves its top to
     * titleOffset. For example, with items 4 to 9 visible, a target of 12 takes the pending path
     * and a target of 6 scrolls at once.
     */
    public void scrollToTab(int position) {
        targetPosition = position;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            detailRecyclerView.smoothScrollToPosition(position);
            scrollPending = true;
        } else if (position <= lastPosition) {
            int top = detailRecyclerView.getChildAt(position - firstPosition).getTop();
            detailRecyclerView.smoothScrollBy(0, top - titleOffset);
        } else {
            detailRecyclerView.smoothScrollToPosition(position);
            scrollPending = true;
        }
    }

    @Override
    public void showPurchaseChoice() {
        // Reads goodsGroupDetail and its system course without null checks, so this relies on the
        // details having been bound. System courses in renewal state 22 pick a package; every
        // other case falls through to grade selection.
        if (2 == courseType) {
            SystemCourse systemCourse = goodsGroupDetail.getSystemCourse();
            if (systemCourse.getButtonState() == 22) {
                List<Goods> goodsList = systemCourse.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    PurchaseChoiceDialog purchaseChoiceDialog = new PurchaseChoiceDialog(this, new PurchaseChoiceDialog.OnPurchaseChoiceListener() {
                        @Override
                        public void onChoiceSelected(Goods goods) {
                            if (goods != null) {
                                // The first choice builds a grade from the phase name and the
                                // package list. Later choices reuse it, so a failed payment can be
                                // retried from selectedGrade.
                                if (selectedGrade == null) {
                                    selectedGrade = new Grade();
                                    selectedGrade.setName(systemCourse.getBelongPhase());
                                    selectedGrade.setGoodsList(systemCourse.getGoodsList());
                                }
                                order = null;
                                presenter.createOrder(goods, selectedGrade.getGrade());
                                YMLog.info("PurchaseProcess", "系统课点击商品创建订单");
                            }
                        }
                    }, goodsList, null, true);
                    purchaseChoiceDialog.show();
                }
                // Returns even when the package list is empty, so a renewal never shows the grade
                // dialog.
                return;
            }
        }

        Common common = goodsGroupDetail.getCommon();
        if (common != null) {
            List<Grade> gradeList = common.getGradeList();
            if (gradeList != null && gradeList.size() > 0) {
                // Choosing a grade orders that grade's first goods and keeps the grade for
                // retries. A grade without goods is remembered but orders nothing.
                gradeDialog = new GradeSelectDialog(this, new GradeSelectDialog.OnGradeSelectedListener() {
                    @Override
                    public void onGradeSelected(Grade grade) {
                        if (grade != null) {
                            selectedGrade = grade;
                            List<Goods> goodsList = selectedGrade.getGoodsList();
                            if (goodsList != null && goodsList.size() > 0) {
                                presenter.createOrder(goodsList.get(0), grade.getGrade());
                                YMLog.info("PurchaseProcess", "体验课选择年级后创建订单");
                            }
                        }
                    }
                }, gradeList);
                gradeDialog.show();
            }
        }
    }

    /**
     * Uses the same "courseType" extra key that onCreate reads.
     */
    public static Intent createIntent(Context context, int courseType) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("courseType", courseType);
        return intent;
    }

    @Override
    public void onOrderCreated(Order data, int type) {
        if (data != null) {
            order = data;
            // Type 11 needs no payment, so the success dialog shows at once. Any other type starts
            // WeChat pay from the order's prepay data. The order is stored first in both cases so
            // that onResume and the receiver can check it.
            if (11 == type) {
                showPaySuccessDialog();
                try {
                    YMLog.info("PurchaseProcess", "体验课零元领取成功");
                } catch (Exception e) {
                }
            } else {
                WechatPrepay pay = data.getWechatPrepay();
                if (pay != null) {
                    PayReq request = new PayReq();  //调起微信
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = pay.getPartnerId();
                    request.prepayId = pay.getPrepayId();
                    request.packageValue = pay.getPackageInfo();
                    request.nonceStr = pay.getNonceStr();
                    // The prepay timestamp is turned into a string by concatenation, as
                    // PayReq.timeStamp is a String.
                    request.timeStamp = "" + pay.getTimeStamp();
                    request.sign = pay.getSign();
                    wxApi.sendReq(request);

                    // The order is serialized to JSON only for logging. The catch keeps a
                    // serialization failure from affecting the payment already sent.
                    try {
                        String json = new Moshi.Builder().build().adapter(Order.class).toJson(data);
                        YMLog.info("PurchaseProcess", "体验课购买下单成功，调起微信，订单信息：" + json);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * A null gift bag shows nothing. The expiry reminder takes precedence over the new-user
     * reminder, and at most one dialog appears.
     */
    @Override
    public void showGiftReminder(StudentModel data) {
        if (data != null) {
            CouponModel couponModel = data.getNewUserGiftBag();
            if (couponModel == null) {
                return;
            }

            if (data.isNeedRemind()) {
                showCouponDialog(getString(R.string.expiration_reminder), couponModel);
            } else if (data.isNeedShowNewUserGiftBag()) {
                showCouponDialog(getString(R.string.gift_reminder), couponModel);
            }
        }
    }

    private void showCouponDialog(String title, CouponModel couponModel) {
        // Both callbacks are empty, so the dialog only informs and its buttons trigger nothing
        // here.
        CouponDialog couponDialog = new CouponDialog(this, title, couponModel, new CouponDialog.CouponListener() {
            @Override
            public void onDelete() {

            }

            @Override
            public void onUse() {

            }
        });
        couponDialog.show();
    }

    @Override
    public void onOrderStatusChecked(OrderStatus data, boolean auto) {
        // State 1 counts as paid. The dialog appears only while order is still set, and order is
        // then cleared, so when onResume and the success broadcast both check the same order, only
        // the first success shows the dialog.
        if (data != null && data.getState() == 1) {
            if (order != null) {
                showPaySuccessDialog();
            }
            order = null;

            YMLog.info("PurchaseProcess", "体验课检测订单状态成功");
        } else if (!auto) {
            showGoodsPayDialog(selectedGrade, "支付失败，请重新支付");
            YMLog.info("PurchaseProcess", "体验课检测订单状态失败");
        }
    }

    /**
     * Needs a grade with at least one goods entry. When selectedGrade is null, as it is after a
     * plain buy-button order, nothing is shown. Confirming orders the same first goods and grade
     * again.
     */
    private void showGoodsPayDialog(Grade grade, String errorMsg) {
        if (grade != null) {
            List<Goods> goodsList = grade.getGoodsList();
            if (goodsList != null && goodsList.size() > 0) {
                Goods goods = goodsList.get(0);
                if (goods != null) {
                    GoodsPayDialog dialog = new GoodsPayDialog(this, new GoodsPayDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (goodsGroupDetail != null) {
                                presenter.createOrder(goods, grade.getGrade());
                                YMLog.info("PurchaseProcess", "体验课重新确认支付创建订单");
                            }
                        }
                    }, goods, errorMsg);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void bindGoodsDetail(GoodsGroupDetail bean) {
        // The list holds the header at index 0, then the addition items with the last one flagged,
        // then the image sections in tab order. For example, a trial course with 2 additions, 3
        // introduction, 4 outline and 2 evaluation images gives tab positions 3, 7 and 11.
        List<Object> list = new ArrayList<>();
        if (bean != null) {
            goodsGroupDetail = bean;
            // Stores the course type on the details object, which is then put into the list at
            // index 0.
            goodsGroupDetail.setCourseType(courseType);
            if (courseType == 1) {
                bindExperienceDetail(goodsGroupDetail);
            } else if (courseType == 2) {
                bindSystemDetail(goodsGroupDetail);
            }
            list.add(goodsGroupDetail);

            Common common = goodsGroupDetail.getCommon();
            if (common != null) {
                List<Addition> additionList = common.getAdditionList();
                if (additionList != null && additionList.size() > 0) {
                    // Marks only the final addition item as last.
                    Addition addition = additionList.get(additionList.size() - 1);
                    if (addition != null) {
                        addition.setLast(true);
                    }
                    list.addAll(additionList);
                }

                if (courseType == 1) {
                    List<String> introductionList = common.getIntroduceImageList();
                    if (introductionList != null && introductionList.size() > 0) {
                        //tab1
                        tabTv1Position = list.size();
                        list.addAll(introductionList);
                    }

                    List<String> outlineList = common.getOutlineImageList();
                    if (outlineList != null && outlineList.size() > 0) {
                        //tab2
                        tabTv2Position = list.size();
                        list.addAll(outlineList);
                    }
                } else if (courseType == 2) {
                    List<String> outlineList = common.getOutlineImageList();
                    if (outlineList != null && outlineList.size() > 0) {
                        //tab1
                        tabTv1Position = list.size();
                        list.addAll(outlineList);
                    }

                    List<String> introductionList = common.getIntroduceImageList();
                    if (introductionList != null && introductionList.size() > 0) {
                        //tab2
                        tabTv2Position = list.size();
                        list.addAll(introductionList);
                    }
                }

                List<String> evaluationList = common.getAppraiseImageList();
                if (evaluationList != null && evaluationList.size() > 0) {
                    //tab3
                    tabTv3Position = list.size();
                    list.addAll(evaluationList);
                }
            }
        }
        // A new adapter replaces the old one on every non-empty bind. The list is empty only when
        // bean is null, and then the old adapter stays.
        if (list.size() > 0) {
            goodsAdapter = new ExperienceAdapter(list, GoodsDetailActivity.this);
            detailRecyclerView.setAdapter(goodsAdapter);
        }
    }

    /**
     * Reacts to the app's pay broadcasts. Success starts a non-automatic status check for the
     * current order, failure offers a retry for selectedGrade, and cancel does nothing.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A success broadcast with no stored order id is logged without a status check.
            if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_SUCCESS")) {
                if (order != null && !TextUtils.isEmpty(order.getOrderLid())) {
                    presenter.checkOrderStatus(order.getOrderLid(), false);
                }
                YMLog.info("PurchaseProcess", "体验课购买收到微信支付成功回调");
            } else if (!intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_CANCEL")
                    && intent.getAction().equals("com.evrirex.yummy.app.ACTION_PAY_FAILED")) {
                showGoodsPayDialog(selectedGrade, "支付失败，请重新支付");
                YMLog.info("PurchaseProcess", "体验课购买收到微信支付失败回调");
            }
        }
    }
}
