/*
 * Shows a course detail page: one RecyclerView, a fixed bottom buy bar and three section tabs,
 * driven by SystemClassPresenter through the SystemClassDetailView callbacks. onCreate reads
 * courseType from the intent, binds the views and asks the presenter to check network and login.
 * The presenter answers through isNetDeviceAvailable, isLogin, setSaleSystemDetail and
 * updateStudentInfo. setSaleSystemDetail flattens the model into one mixed list and records where
 * each image section starts. ScrollListener and the tab clicks use those positions to sync the
 * tabs and to jump. Login returns on request 1110 and order confirmation on 1111; a successful
 * order closes this page with result 1113.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.PhaseModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.SystemClassModel;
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

/**
 * 系统课详情页面
 */
public class SystemClassActivity extends MVPBaseActivity<SystemClassDetailView, SystemClassPresenter> implements SystemClassDetailView, View.OnClickListener {
  private static final String TAG = SystemClassActivity.class.getSimpleName();

  /**
   * These are indices into tabViews and pointViews. updateTabSelection loops over exactly these
   * three.
   */
  public static final int TAB_1 = 0;
  public static final int TAB_2 = 1;
  public static final int TAB_3 = 2;

  /**
   * Request code for the order confirmation page. Login uses the literal 1110 instead.
   */
  public static final int START_PRE_BOOK_ORDER = 1111;

  RelativeLayout titleLayout;
  RelativeLayout backWhiteLayout;
  RecyclerView recyclerView;
  private TextView couponView;
  private RelativeLayout bottomLayout;
  private TextView buyButton;
  private TextView belongPhaseView;
  private TextView tabView1;
  private TextView tabView2;
  private TextView tabView3;
  private View pointView1;
  private View pointView2;
  private View pointView3;
  private View dialogBackground;
  private LottieTipsView lottieTipsView;

  private TextView titleView;

  private SystemClassAdapter adapter;
  /**
   * Pixel line below which a row counts as covered by the header: 80dp plus the status bar height.
   * Both scroll paths align a row's top to it.
   */
  int headerOffset;
  LinearLayoutManager layoutManager;
  private SystemClassModel courseModel;
  int courseType;
  private boolean loggedIn;
  private View[] pointViews;
  private TextView[] tabViews;
  private ILottie netErrorLottie;
  /**
   * Taken from the model. The values 20 to 23 choose the buy button's look. The value 20 also
   * drops the phase row, and 21 and 22 decide the banner name in tracking.
   */
  private int buttonState;
  boolean scrolledToBottom;
  /**
   * Adapter positions where the outline, introduction and evaluation image blocks start. A
   * position stays 0 when its block was never added, and the tab clicks treat 0 as absent.
   */
  int outlineFirstPosition;
  int introductionFirstPosition;
  int evaluationFirstPosition;
  /**
   * Set by scollToPosition when the target row is off screen; ScrollListener completes the
   * alignment later.
   */
  boolean pendingScroll;
  int targetPosition;

  /**
   * initIntentData reads the same courseType extra back and uses 0 when it is missing.
   */
  public static Intent getStartIntent(Context context, int courseType) {
    Intent intent = new Intent(context, SystemClassActivity.class);
    intent.putExtra("courseType", courseType);
    return intent;
  }

  @Override
  public void showDialogBackGround() {
    dialogBackground.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideDialogBackGround() {
    dialogBackground.setVisibility(View.GONE);
  }
  public void initTitleData(){
    // Only a non-zero course type replaces the title; type 0 keeps the title text from the layout.
    if(courseType != 0) {
      titleView.setText(R.string.app_system_lesson);
    }
    else {
      return;
    }
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityInfo.startTraceActivity(SystemClassActivity.class.getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_system_class);

    // The order matters. courseType must be read before loadCourseDetail passes it to the
    // presenter, and initViews must run before initTabs and initListener, which use the views it
    // binds.
    initIntentData();
    initViews();
    initTitleData();
    initTabs();
    loadCourseDetail();
    initListener();

    // The timer key is the same event name that trackDetailClick later sends.
    StatisticsUtil.trackTimerStart2("sysclass_detail");
    ActivityInfo.endTraceActivity(SystemClassActivity.class.getName());
  }

  @Override
  protected SystemClassPresenter createPresenter() {
    return new SystemClassPresenter();
  }

  /**
   * This is package-private so that RetryClickListener can call it.
   */
  final void loadCourseDetail() {
    presenter.checkNetworkAndLogin(courseType);
  }

  private void initIntentData() {
    Intent intent = getIntent();
    courseType = intent.getIntExtra("courseType", 0);
  }

  private void initRecyclerView() {
    recyclerView = findViewById(R.id.rv_system_class);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  private void initTabs() {
    tabView1.setText(R.string.tab_outline);
    tabView2.setText(R.string.tab_introduction);
    tabView3.setText(R.string.tab_evaluation);
    tabViews = new TextView[]{tabView1, tabView2, tabView3};
    pointViews = new View[]{pointView1, pointView2, pointView3};
  }

  private void initViews() {
    titleView = findViewById(R.id.tv_title);
    titleLayout = findViewById(R.id.rl_title);
    backWhiteLayout = findViewById(R.id.rl_back_white);
    couponView = findViewById(R.id.tv_coupon);
    bottomLayout = findViewById(R.id.rl_bottom);
    buyButton = findViewById(R.id.tv_buy);
    belongPhaseView = findViewById(R.id.tv_belongPhase);
    // The title bar is padded, and the white back bar pushed down, by the status bar height so
    // both sit below it. headerOffset includes the same height.
    titleLayout.setPadding(0, DeviceUtil.getStatusBarHeight(this), 0, 0);
    ((RelativeLayout.LayoutParams) backWhiteLayout.getLayoutParams()).topMargin = DeviceUtil.getStatusBarHeight(this);
    tabView1 = findViewById(R.id.tv_tab1);
    tabView2 = findViewById(R.id.tv_tab2);
    tabView3 = findViewById(R.id.tv_tab3);
    pointView1 = findViewById(R.id.pointView1);
    pointView2 = findViewById(R.id.pointView2);
    pointView3 = findViewById(R.id.pointView3);
    dialogBackground = findViewById(R.id.v_dialog_background);
    lottieTipsView = findViewById(R.id.lottie_layer);
    headerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_80) + DeviceUtil.getStatusBarHeight(this);
    initRecyclerView();
  }

  private void initListener() {
    tabView1.setOnClickListener(this);
    tabView2.setOnClickListener(this);
    tabView3.setOnClickListener(this);
    buyButton.setOnClickListener(this);
    recyclerView.addOnScrollListener(new ScrollListener(this));
  }

  /**
   * The selected tab gets orange text and a visible dot. The others turn grey with INVISIBLE dots,
   * which keeps their space. An index outside 0 to 2 greys every tab.
   */
  final void updateTabSelection(int index) {
    for (int i = 0; i < 3; i++) {
      if (i == index) {
        tabViews[i].setTextColor(Color.parseColor("#EF8F35"));
        pointViews[i].setVisibility(View.VISIBLE);
      } else {
        tabViews[i].setTextColor(Color.parseColor("#666666"));
        pointViews[i].setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Builds the list in this order: the model itself, the addition items, a phase row unless the
   * state is 20, then the outline, introduction and appraise images. For example, with 2
   * additions, state 21, 3 outline, 4 intro and 1 appraise image: the model is at 0, additions at
   * 1 to 2, phase at 3, outline from 4, intro from 7 and evaluation at 11.
   */
  @Override
  public void setSaleSystemDetail(SystemClassModel data) {
    dismissProgressDialog();
    bottomLayout.setVisibility(View.VISIBLE);
    List<Object> showData = new ArrayList<>();
    if (data != null) {
      this.courseModel = data;
      // This must run before the phase check below, because it sets the buttonState that the check
      // reads.
      updateSystemCourseState(courseModel);
      showData.add(courseModel);
      List<SystemClassModel.AdditionListBean> additionList = courseModel.getAdditionList();
      if (additionList != null && additionList.size() > 0) {
        SystemClassModel.AdditionListBean lastBean = additionList.get(additionList.size() - 1);
        if (lastBean != null) {
          // Flags the final addition item for the adapter.
          lastBean.setLast(true);
        }
        showData.addAll(additionList);
      }
      // 阶段介绍
      if (buttonState != 20) {
        showData.add(new PhaseModel(data.getCurrentPhase(), data.getNextPhase()));
      }
      List<String> outlineImageList = courseModel.getOutlineImageList();
      if (outlineImageList != null && outlineImageList.size() > 0) {
        outlineFirstPosition = showData.size();
        showData.addAll(outlineImageList);
      }
      List<String> introduceImageList = courseModel.getIntroduceImageList();
      if (introduceImageList != null && introduceImageList.size() > 0) {
        introductionFirstPosition = showData.size();
        showData.addAll(introduceImageList);
      }
      List<String> appraiseImageList = courseModel.getAppraiseImageList();
      if (appraiseImageList != null && appraiseImageList.size() > 0) {
        evaluationFirstPosition = showData.size();
        showData.addAll(appraiseImageList);
      }
    }
    // A null model leaves the list empty. The adapter is then not replaced, but the bottom bar is
    // still shown.
    if (showData.size() > 0) {
      adapter = new SystemClassAdapter(showData, this, loggedIn);
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * First resets the bar to 85dp and the button margin to 12dp, then styles the button by state.
   * States other than 20 to 23 leave the button's earlier text and colours. A non-empty
   * belong-phase text grows the bar to 101dp and moves the button down to a 28dp margin. The
   * coupon line is applied after the state branches for every state, rendered as HTML when it is
   * non-empty.
   */
  public void updateSystemCourseState(SystemClassModel systemClassModel) {
    if (systemClassModel != null) {
      ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).height = getResources().getDimensionPixelOffset(R.dimen.dp_85);
      ((RelativeLayout.LayoutParams) buyButton.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
      belongPhaseView.setVisibility(View.GONE);
      buyButton.setVisibility(View.VISIBLE);
      buttonState = systemClassModel.getButtonState();
      if (buttonState == 20) {
        buyButton.setText(R.string.follow_up_courses_are_pending);
        buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
        buyButton.setTextColor(Color.parseColor("#999999"));
        buyButton.setEnabled(false);
      } else if (buttonState == 21) {
        buyButton.setText(R.string.sign_up_immediately);
        buyButton.setBackgroundResource(R.drawable.shape_f14232_26);
        buyButton.setTextColor(Color.parseColor("#ffffff"));
        buyButton.setEnabled(true);
        // 没有优惠券信息则隐藏
        if (TextUtils.isEmpty(systemClassModel.getCouponInfo())) {
          couponView.setVisibility(View.GONE);
        } else {
          couponView.setText(Html.fromHtml(systemClassModel.getCouponInfo()));
          couponView.setVisibility(View.VISIBLE);
        }
      } else if (buttonState == 22) {
        buyButton.setText(R.string.immediately_renewal);
        buyButton.setBackgroundResource(R.drawable.shape_f14232_26);
        buyButton.setTextColor(Color.parseColor("#ffffff"));
        buyButton.setEnabled(true);
      } else if (buttonState == 23) {
        buyButton.setText(R.string.the_sale);
        buyButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
        buyButton.setTextColor(Color.parseColor("#999999"));
        buyButton.setEnabled(false);
      }
      if (!TextUtils.isEmpty(systemClassModel.getBelongPhase())) {
        ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).height = getResources().getDimensionPixelOffset(R.dimen.dp_101);
        belongPhaseView.setVisibility(View.VISIBLE);
        belongPhaseView.setText(systemClassModel.getBelongPhase());
        ((RelativeLayout.LayoutParams) buyButton.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
      } else {
        belongPhaseView.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).height = getResources().getDimensionPixelOffset(R.dimen.dp_85);
      }

      if (TextUtils.isEmpty(systemClassModel.getCouponInfo())) {
        couponView.setVisibility(View.GONE);
      } else {
        couponView.setText(Html.fromHtml(systemClassModel.getCouponInfo()));
        couponView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Three cases. A target at or above the first visible row, or below the last, uses
   * smoothScrollToPosition and leaves the final alignment pending for ScrollListener. A target
   * already visible is aligned at once: with first 5, last 9 and position 7, child 2's top minus
   * headerOffset is scrolled.
   */
  public void scollToPosition(int position) {
    targetPosition = position;
    int firstItem = layoutManager.findFirstVisibleItemPosition();
    int lastItem = layoutManager.findLastVisibleItemPosition();
    if (position <= firstItem) {
      recyclerView.smoothScrollToPosition(position);
      pendingScroll = true;
    } else if (position <= lastItem) {
      int top = recyclerView.getChildAt(position - firstItem).getTop();
      recyclerView.smoothScrollBy(0, top - headerOffset);
    } else {
      recyclerView.smoothScrollToPosition(position);
      pendingScroll = true;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // After a successful login, this reloads the detail and the student info. The student info can
    // lead to the gift dialog.
    if (requestCode == 1110) {
      if (resultCode == RESULT_OK) {
        presenter.checkNetworkAndLogin(courseType);
        presenter.loadStudentInfo();
      }
    } else if (requestCode == START_PRE_BOOK_ORDER && resultCode == RESULT_OK){
        // 订单确认页返回成功后关闭本页
      setResult(1113);
      finish();
    }

  }
  /**
   * Sends is_bottom and is_click, and sends banner_name only for states 21 and 22. If a
   * JSONException occurs, it is printed and the event is not sent.
   */
  private void trackDetailClick(boolean isClick){
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("is_bottom", scrolledToBottom);

      jsonObject.put("is_click", isClick);

      if(buttonState == 21){
        jsonObject.put("banner_name", getString(R.string.sign_up_immediately));
      }else if(buttonState == 22){
        jsonObject.put("banner_name", getString(R.string.immediately_renewal));
      }

      StatisticsUtil.trackEvent("sysclass_detail", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handle = false;

    // Back finishes the page, tracks a non-click exit and consumes the key. Every other key goes
    // to the superclass.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      finish();
      trackDetailClick(false);
      handle = true;
    }
    return handle ? true : super.onKeyDown(keyCode, event);
  }

  @Override
  public void openPreBookOrderActivity(String goodsLid, int grade) {
    // An empty goods id is only logged and opens no page. Otherwise the confirmation page starts
    // under START_PRE_BOOK_ORDER, so its result arrives in onActivityResult.
    if (TextUtils.isEmpty(goodsLid)) {
     YMLog.warn(TAG, "启动订单确认页,courseType={},goodsLid={},grade={}", courseType, "商品id为空", grade);
    } else {
      YMLog.warn(TAG, "启动订单确认页,courseType={},goodsLid={},grade={}", courseType, goodsLid, grade);
      startActivityForResult(PreBookOrderActivity.getStartIntent(SystemClassActivity.this, goodsLid, grade, courseType), START_PRE_BOOK_ORDER);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    MethodInfo.onClickEventEnter(v, this);
    // A tab scrolls only when its section position is above 0. Buy passes the current state to the
    // presenter and is tracked as a click. Any other view that uses this listener triggers a
    // reload.
    switch (v.getId()) {
      case R.id.tv_tab1:
        if (outlineFirstPosition > 0) {
          scollToPosition(outlineFirstPosition);
        }
        break;
      case R.id.tv_tab2:
        if (introductionFirstPosition > 0) {
          scollToPosition(introductionFirstPosition);
        }
        break;
      case R.id.tv_tab3:
        if (evaluationFirstPosition > 0) {
          scollToPosition(evaluationFirstPosition);
        }
        break;
      case R.id.tv_buy:
        presenter.show(this, buttonState);
        trackDetailClick(true);
        break;
      default:
        loadCourseDetail();
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    MethodInfo.onClickEventEnd();
  }

  @Override
  public void openLoginActivity() {
    startActivityForResult(LoginActivity.getStartIntent(SystemClassActivity.this), 1110);
  }

  @Override
  public void isLogin(boolean isLogin) {
    loggedIn = isLogin;
  }

  @Override
  public void isNetDeviceAvailable(boolean available) {
    // The error overlay and its retry listener are created once, on the first failure. Later calls
    // only toggle its visibility.
    if (!available) {
      if (netErrorLottie == null) {
        netErrorLottie = LottieFactory.create(NetErrorLottieForActivity.class);
        netErrorLottie.create(lottieTipsView);
        lottieTipsView.setOnActionClickListener(new RetryClickListener(this));
      }
      lottieTipsView.setVisibility(View.VISIBLE);
    } else {
      lottieTipsView.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateStudentInfo(StudentModel studentModel) {
    if (studentModel != null) {
      // 礼券
      com.evrirex.yummy.app.model.CouponModel newUserGiftBag = studentModel.getNewUserGiftBag();
      if (null == newUserGiftBag) {
        return;
      }
      // A renewal reminder wins over the new-user gift notice. Without a gift bag, neither dialog
      // is shown.
      if (studentModel.isNeedRemind()) {
        showGiftDialog(getString(R.string.expiration_reminder),newUserGiftBag);
      } else if (studentModel.isNeedShowNewUserGiftBag()) {
        showGiftDialog(getString(R.string.gift_reminder),newUserGiftBag);
      }
    }
  }

  public void showGiftDialog(String title, CouponModel newUserGiftBag) {
    // Using the coupon is handled by LoginGiftDialogCallback.
    new CouponDialog(SystemClassActivity.this, title, newUserGiftBag, new LoginGiftDialogCallback(this)).show();
  }
}
