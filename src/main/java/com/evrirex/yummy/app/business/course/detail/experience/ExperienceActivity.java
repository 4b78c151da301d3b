/*
 * Experience-course detail screen built on the MVP base. onCreate reads courseType, binds views
 * and asks the presenter to load the course; the loaded data arrives through the
 * ExperienceDetailView methods implemented here. setSaleExperienceDetail flattens the detail into
 * one RecyclerView list and records where the introduction, outline and evaluation sections start.
 * Tab taps scroll to those positions, and ExperienceScrollListener reads the same fields to
 * highlight the tab. The bottom bar follows the course's button state, and onActivityResult
 * handles the login and order screens. A timed analytics event opens in onCreate and closes in
 * trackPageExit.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.course.order.PreBookOrderActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.CouponDialog;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Addition;
import com.evrirex.yummy.app.model.Common;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.ExperienceCourse;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.widget.lottie.ILottie;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceActivity extends MVPBaseActivity<ExperienceDetailView, ExperiencePresenter> implements ExperienceDetailView, View.OnClickListener {
    private static final String TAG = "ExperienceActivity";
    /**
     * Request code for the order confirmation page; a completed order makes this page return 1113
     * and close.
     */
    public static final int START_PRE_BOOK_ORDER = 1111;
    RecyclerView recyclerView;
    private LottieTipsView lottieLayer; // 页面状态 loading、加载失败等
    private TextView titleView; // 标题
    RelativeLayout titleBar; // 标题栏背景
    RelativeLayout backWhiteLayout;//返回键
    LinearLayoutManager layoutManager;
    private RelativeLayout alsoBottomLayout;//已购买的底部布局
    private RelativeLayout bottomLayout; // 底部栏
    private TextView buyButton;
    private TextView alsoBuyTextView3;
    private TextView alsoBuyTextView1;
    private TextView tabIntroduction;
    private TextView tabOutline;
    private TextView tabEvaluation;
    private View pointView1;
    private View pointView2;
    private View pointView3;
    private RelativeLayout allBottomLayout;
    private View dialogBackground; // 应用内弹窗背景
    private ExperienceAdapter adapter;
    // ILottie 使用LottieFactory 懒加载
    private ILottie netErrorLottie;
    private TextView[] tabViews;
    private View[] pointViews;
    /**
     * Tab indexes as selectTab uses them: 0 introduction, 1 outline, 2 evaluation, matching the
     * order of tabViews and pointViews.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;
    // 点击Tab之后的滚动偏移量（dp_80 + 状态栏高度）
    int scrollOffset;
    // 页面标签栏到顶部时，活动页各模块的位置
    int introductionPosition;
    /**
     * Each section position stays 0 until setSaleExperienceDetail finds that section. The detail
     * header always takes index 0, so a real section starts at 1 or later and 0 means absent.
     */
    int outlinePosition;
    int evaluationPosition;
    // 点击Tab之后目标活动页（RecyclerView）模块的位置
    int scrollTargetPosition;
    // RecyclerView是否正在滚动到目标位置
    boolean pendingScroll;
    // 是否已滑到底部
    boolean isBottomReached;
    /**
     * Kept so that updateExperienceCourseState can reuse the last loaded detail.
     */
    private GoodsGroupDetail goodsDetail; // 当前商品信息原始数据
    // 课程品类
    int courseType;

    /**
     * 获取启动页面的Intent
     *
     * @param context    上下文
     * @param courseType 课程品类
     * @return Intent
     */
    public static Intent getStartIntent(Context context, int courseType) {
        Intent intent = new Intent(context, ExperienceActivity.class);
        // readIntentExtras reads this back; callers that omit it get courseType 0.
        intent.putExtra("courseType", courseType);
        return intent;
    }

    // 初始化标题
    public void initTitleData() {
        // 设置标题
        if (courseType == 0) {
            // Type 0, which is also the default when the extra is missing, keeps the title from
            // the layout.
            return;
        }
        titleView.setText(R.string.app_trial_lesson);
    }

    private void initListener() {
        tabIntroduction.setOnClickListener(this);
        tabOutline.setOnClickListener(this);
        tabEvaluation.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // Among the views registered here, only this one reaches the default branch of onClick.
        alsoBuyTextView3.setOnClickListener(this);

        // 滚动监听
        recyclerView.addOnScrollListener(new ExperienceScrollListener(this));
    }

    @Override
    protected ExperiencePresenter createPresenter() {
        return new ExperiencePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录成功后重新加载课程；下单成功后关闭页面
        if (requestCode == 1110) {
            // 1110 is the login request code used by openLoginActivity. After a successful login,
            // both the course and the student info, which can trigger the gift dialog, are
            // reloaded.
            if (resultCode == RESULT_OK) {
                loadCourse();
                super.presenter.loadStudentInfo();
            }
        } else if (requestCode == START_PRE_BOOK_ORDER) {
            // A completed order closes this page with result 1113, the same code the
            // already-bought bottom button returns.
            if (resultCode == RESULT_OK) {
                setResult(1113);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(ExperienceActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_class);
        // Order matters: courseType must be read before initTitleData and loadCourse use it. Views
        // must be bound before initTabs and initListener touch them.
        readIntentExtras();
        initViews();
        initTitleData();
        initTabs();
        loadCourse();
        initListener();
        // Opens the timed expclass_detail event, which trackPageExit closes with its properties.
        StatisticsUtil.trackTimerStart2("expclass_detail");
        ActivityInfo.endTraceActivity(ExperienceActivity.class.getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes and ends the timed event with is_click false; returning true skips
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            trackPageExit(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClickBackEvent(View view) {
        super.onClickBackEvent(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_tab1:
                // Each tab scrolls only when its section start is above 0. An absent or not yet
                // loaded section leaves its position at 0, and the tap then does nothing.
                if (this.introductionPosition > 0) {
                    this.scollToPosition(this.introductionPosition);
                }
                break;
            case R.id.tv_tab2:
                if (this.outlinePosition > 0) {
                    this.scollToPosition(this.outlinePosition);
                }
                break;
            case R.id.tv_tab3:
                if (this.evaluationPosition > 0) {
                    this.scollToPosition(this.evaluationPosition);
                }
                break;
            case R.id.tv_buy:
                // 点击了立即购买按钮 统计时长
                super.presenter.init(this); // 购买
                // Ends the timed event with is_click true, even though the page stays open while
                // the presenter handles the purchase.
                trackPageExit(true);
                break;
            default:
                // Among the listeners set in initListener, only alsoBuyTextView3 lands here; it
                // returns 1113 like a finished order.
                setResult(1113);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    /**
     * 滚动到指定位置
     *
     * @param position 模块位置
     */
    public void scollToPosition(int position) {
        // Remembered so that ExperienceScrollListener can finish the scroll once the target comes
        // into view.
        this.scrollTargetPosition = position;
        int fps = this.layoutManager.findFirstVisibleItemPosition();
        int lps = this.layoutManager.findLastVisibleItemPosition();
        // At or above the first visible row, smoothScrollToPosition only brings the target into
        // view. pendingScroll then asks ExperienceScrollListener to apply the scrollOffset
        // correction once the target is visible.
        if (position <= fps) {
            this.recyclerView.smoothScrollToPosition(position);
            this.pendingScroll = true;
        } else if (position <= lps) {
            // getChildAt counts from the first visible row, so the child index is position minus
            // fps. For example, fps 2, position 5, child top 900 px and scrollOffset 312 px give
            // index 3 and a 588 px scroll, which leaves the section top 312 px below the list top.
            View child = this.recyclerView.getChildAt(position - fps);
            int top = child.getTop();
            this.recyclerView.smoothScrollBy(0, top - this.scrollOffset);
        } else {
            // A target below the last visible row is not laid out yet, so it gets the same
            // two-step scroll as the first branch.
            this.recyclerView.smoothScrollToPosition(position);
            this.pendingScroll = true;
        }
    }

    @Override
    public void setSaleExperienceDetail(GoodsGroupDetail detail) {
        dismissProgressDialog();
        this.allBottomLayout.setVisibility(View.VISIBLE);
        // Items follow a fixed order: the detail header, the additions, then the introduction,
        // outline and evaluation images. Each section position is items.size() just before that
        // section is appended. For example, 2 additions, 3 introduction, 4 outline and 1
        // evaluation image give positions 3, 6 and 10 in an 11-item list.
        List<Object> items = new ArrayList<>();
        if (detail != null) {
            this.goodsDetail = detail;
            this.goodsDetail.setCourseType(this.courseType);
            items.add(this.goodsDetail);
            Common model = this.goodsDetail.getCommon();
            if (model != null) {
                List<Addition> additions = model.getAdditionList();
                if (additions != null && additions.size() > 0) {
                    // Only the final addition gets setLast(true); the earlier ones are left
                    // untouched.
                    Addition villageAddition = additions.get(additions.size() - 1);
                    if (villageAddition != null) {
                        villageAddition.setLast(true);
                    }

                    items.addAll(additions);
                }

                List<String> introductions = model.getIntroduceImageList();
                if (introductions != null && introductions.size() > 0) {
                    this.introductionPosition = items.size();
                    items.addAll(introductions);
                }

                List<String> outlines = model.getOutlineImageList();
                if (outlines != null && outlines.size() > 0) {
                    this.outlinePosition = items.size();
                    items.addAll(outlines);
                }

                List<String> appraises = model.getAppraiseImageList();
                if (appraises != null && appraises.size() > 0) {
                    this.evaluationPosition = items.size();
                    items.addAll(appraises);
                }
            }
        }
        // Passes the field rather than the argument, so a null detail reuses the previously loaded
        // one, or changes nothing when no detail has loaded yet.
        updateExperienceCourseState(goodsDetail); // update bottom layout state

        // With no items the current adapter stays in place; otherwise a new adapter replaces it.
        if (items.size() > 0) {
            this.adapter = new ExperienceAdapter(items, this);
            this.recyclerView.setAdapter(this.adapter);
        }

    }

    @Override
    public void updateStudentInfo(StudentModel model) {
        // Nothing is shown without a gift bag. The expiration reminder takes precedence over the
        // new-user gift notice, and each call opens at most one dialog.
        if (model != null) {
            CouponModel couponModel = model.getNewUserGiftBag();
            if (couponModel == null) {
                return;
            }
            if (model.isNeedRemind()) {
                showGiftDialog(getString(R.string.expiration_reminder), couponModel);
            } else if (model.isNeedShowNewUserGiftBag()) {
                showGiftDialog(getString(R.string.gift_reminder), couponModel);
            }
        }
    }

    public void showGiftDialog(String title, CouponModel couponModel) {
        // GiftDialogCallback opens the system class page when the coupon is used, but only for
        // courseType 1.
        CouponDialog couponDialog = new CouponDialog(this, title,
                couponModel, new GiftDialogCallback(this));
        couponDialog.show();
    }

    public void updateExperienceCourseState(GoodsGroupDetail experienceDetail) {
        if (experienceDetail != null) {
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) ExperienceActivity.this.buyButton.getLayoutParams();
            lps.topMargin = ExperienceActivity.this.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            Common common = experienceDetail.getCommon();
            ExperienceCourse experienceCourse = experienceDetail.getExperienceCourse();
            // Both the experience course and the common block must be present; otherwise the
            // bottom bars keep their previous state.
            if (experienceCourse != null && common != null) {
                int state = experienceCourse.getButtonState();
                // State 4 swaps the buy bar for the already-enrolled bar, and keeps the layout's
                // own text when the purchase info is empty.
                if (state == 4) { // 已报名
                    // 提示信息
                    if (!TextUtils.isEmpty(experienceCourse.getHasPurchaseInfo())) {
                        alsoBuyTextView1.setText(experienceCourse.getHasPurchaseInfo());
                    }
                    alsoBottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    // States 1, 2 and 5 show a grey, disabled button with the course's button
                    // description formatted in; state 3 enables the red sign-up button. Any other
                    // value leaves the button as it was but still shows the buy bar.
                    if (state == 1 || state == 2) { // 已售罄
                        buyButton.setText(String.format(getResources().getString(R.string.sold_out_des),
                                experienceCourse.getButtonDesc()));
                        buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
                        buyButton.setTextColor(Color.parseColor("#999999"));
                        buyButton.setEnabled(false);
                    } else if (state == 3) { // 可报名
                        buyButton.setText(R.string.sign_up_immediately);
                        buyButton.setBackgroundResource(R.drawable.shape_f14232_26);
                        buyButton.setTextColor(Color.parseColor("#ffffff"));
                        buyButton.setEnabled(true);
                    } else if (state == 5) {
                        buyButton.setText(String.format(getResources().getString(R.string.sign_up_immediately_desc),
                                experienceCourse.getButtonDesc()));
                        buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
                        buyButton.setTextColor(Color.parseColor("#999999"));
                        buyButton.setEnabled(false);
                    }
                    alsoBottomLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void openLoginActivity() {
        Intent intent = LoginActivity.getStartIntent(this);
        // Uses request code 1110, which onActivityResult answers by reloading the course and the
        // student info.
        startActivityForResult(intent, 1110);
    }

    @Override
    public void openPreBookOrderActivity(String goodsLid, int grade) {
        // An empty goods id is only logged, with a placeholder in place of the id, and no order
        // page opens.
        if (TextUtils.isEmpty(goodsLid)) {
            YMLog.warn(TAG, "启动订单确认页,courseType={},goodsLid={},grade={}", this.courseType, "商品id为空", grade);
        } else {
            YMLog.warn(TAG, "启动订单确认页,courseType={},goodsLid={},grade={}", this.courseType, goodsLid, grade);
            Intent intent = PreBookOrderActivity.getStartIntent(this, goodsLid, grade, this.courseType);
            startActivityForResult(intent, START_PRE_BOOK_ORDER);
        }
    }

    @Override
    public void showDialogBackGround() {
        dialogBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDialogBackGround() {
        dialogBackground.setVisibility(View.GONE);
    }

    @Override
    public void isNetDeviceAvailable(boolean isNetDeviceAvailable) {
        // Each offline report builds a new NetErrorLottieForActivity into lottieLayer and wires
        // RetryClickListener to reload; being online again just hides the layer.
        if (!isNetDeviceAvailable) { // 网络不可用
            this.netErrorLottie = LottieFactory.create(NetErrorLottieForActivity.class);
            this.netErrorLottie.create(lottieLayer);
            this.lottieLayer.setOnActionClickListener(new RetryClickListener(this));
            this.lottieLayer.setVisibility(View.VISIBLE);
        } else {
            this.lottieLayer.setVisibility(View.GONE);
        }

    }

    // 加载课程
    final void loadCourse() {
        // Package-private so that RetryClickListener can call it; it also runs again after a
        // successful login.
        super.presenter.loadCourse(courseType);
    }

    private void readIntentExtras() {
        // A missing extra yields courseType 0.
        this.courseType = getIntent().getIntExtra("courseType", 0);
    }

    // 设置RecyclerView的属性
    private void initRecyclerView() {
        this.recyclerView = findViewById(R.id.rv_system_class);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    // 初始化Tabs
    private void initTabs() {
        this.tabIntroduction.setText(R.string.tab_introduction);
        this.tabOutline.setText(R.string.tab_outline);
        this.tabEvaluation.setText(R.string.tab_evaluation);
        // The array order defines tab indexes 0 to 2 for selectTab, so initTabs must run before
        // any selectTab call.
        this.tabViews = new TextView[]{this.tabIntroduction, this.tabOutline, this.tabEvaluation};
        this.pointViews = new View[]{this.pointView1, this.pointView2, this.pointView3};
    }

    private void initViews() {
        this.titleView = findViewById(R.id.tv_title);
        this.titleBar = findViewById(R.id.rl_title);
        this.backWhiteLayout = (RelativeLayout) findViewById(R.id.rl_back_white);
        this.allBottomLayout = (RelativeLayout) findViewById(R.id.rl_all_bottom);
        this.alsoBottomLayout = (RelativeLayout) findViewById(R.id.rl_also_bottom);
        this.bottomLayout = findViewById(R.id.rl_bottom);
        this.buyButton = findViewById(R.id.tv_buy);
        this.alsoBuyTextView1 = findViewById(R.id.alsoBuyTV1);
        this.alsoBuyTextView3 = findViewById(R.id.alsoBuyTV3);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        // Pads the title bar, and pushes the white back button down, by the status bar height so
        // that both sit below the status bar.
        this.titleBar.setPadding(0, statusBarHeight, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.backWhiteLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        this.tabIntroduction = findViewById(R.id.tv_tab1);
        this.tabOutline = findViewById(R.id.tv_tab2);
        this.tabEvaluation = findViewById(R.id.tv_tab3);
        this.pointView1 = findViewById(R.id.pointView1);
        this.pointView2 = findViewById(R.id.pointView2);
        this.pointView3 = findViewById(R.id.pointView3);
        this.dialogBackground = findViewById(R.id.v_dialog_background);
        this.lottieLayer = (LottieTipsView) findViewById(R.id.lottie_layer);
        // scollToPosition and ExperienceScrollListener both use this as the target distance of a
        // section top from the list top.
        this.scrollOffset = this.getResources().getDimensionPixelOffset(R.dimen.dp_80) + DeviceUtil.getStatusBarHeight(this);
        this.initRecyclerView();
    }

    /**
     * 公共函数，选中Tab
     *
     * @param index 选中的Tab
     */
    final void selectTab(int index) {
        // The loop bound 3 matches the array lengths set in initTabs; an index outside 0 to 2
        // deselects every tab.
        for (int i = 0; i < 3; ++i) {
            if (i == index) {
                // The selected tab gets orange text and a visible dot; the others get grey text
                // and an INVISIBLE dot, which keeps its layout space.
                this.tabViews[i].setTextColor(Color.parseColor("#EF8F35"));
                this.pointViews[i].setVisibility(View.VISIBLE);
            } else {
                this.tabViews[i].setTextColor(Color.parseColor("#666666"));
                this.pointViews[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    private void trackPageExit(boolean isClick) {
        // is_bottom comes from ExperienceScrollListener and only ever turns true; is_click tells a
        // buy tap apart from a back press.
        JSONObject argProps = new JSONObject();
        try {
            argProps.put("is_bottom", isBottomReached);
            argProps.put("is_click", isClick);
            StatisticsUtil.trackEventEndWithProperties("expclass_detail", argProps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
