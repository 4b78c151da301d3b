/*
 * Runs a lesson module in full-screen landscape. The screen holds an HTML courseware web view, a
 * teacher video TextureView, an optional camera window with recording, and native reward
 * animations, all driven by the presenter built in initView, which calls back through AIClassView.
 * getStartIntent picks either this activity or its separate-process subclass; for the subclass,
 * course state travels as JSON extras into ClassManager and every exit ends the process. onCreate
 * runs initView, then setUp, then the screen receiver, and releaseResources undoes them and nulls
 * the presenter. Rewards go from showStarAnimate through playAwardBoxes and onAwardSlotFinished to
 * clearNativeAnim, and module ends go from showResult to onLessonOverNext.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;
import com.evrirex.yummy.app.permission.PermissionRequestFragment;
import com.evrirex.yummy.app.business.aiclass.controller.ControllerViewManager;
import com.evrirex.yummy.app.business.aiclass.keyword.KeywordManager;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.common.player.ResizeTextureView;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.svga.AwardBoxView;
import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.common.svga.ResultFlowersDropView;
import com.evrirex.yummy.app.common.svga.ResultMonkeyView;
import com.evrirex.yummy.app.common.webview.YMWebView;
import com.evrirex.yummy.app.core.GlobalControlData;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.data.network.model.EngineTreeRespMsg;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.model.event.CourseExitEvent;
import com.evrirex.yummy.app.model.event.VideoWindowsMsgEvent;
import com.evrirex.yummy.app.model.event.WebviewLoadComplateEvent;
import com.evrirex.yummy.app.receiver.ScreenReceiverManager;
import com.evrirex.yummy.app.record.engine.FrameSize;
import com.evrirex.yummy.app.record.config.RecordConfig;
import com.evrirex.yummy.app.record.recorder.StreamingRecorder;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.DensityUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ScreenUtil;
import com.evrirex.yummy.app.util.ViewUtils;
import com.evrirex.yummy.app.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// AI class activity
public class AIClassActivity extends BaseActivity implements AIClassView, TextureView.SurfaceTextureListener {

    private static final String TAG = "AIClassActivity";
    /**
     * Result codes returned to the caller. RESULT_CODE_NEXT comes from finishWithResult when
     * another submodule follows, and RESULT_CODE_FINISH comes from exitClass when the class ends.
     * Both carry coin_count in the result intent.
     */
    public static final int RESULT_CODE_NEXT = 1001;
    public static final int RESULT_CODE_FINISH = 1002;
    /**
     * The only request code onActivityResult handles. A result other than RESULT_OK just shows a
     * toast, and nothing else changes.
     */
    private static final int REQUEST_CODE_SCREEN_CAPTURE = 1000;

    /**
     * In this class the recorder is created, started, stopped and nulled only while holding
     * recordLock. Setup on the camera worker and release on the main thread therefore do not
     * interleave.
     */
    StreamingRecorder recorder;
    private RecordConfig recordConfig;
    private ScreenReceiverManager screenReceiverManager;
    private ImageView watermarkView;
    private ConfirmDialog confirmDialog;
    private View blackBgView;
    private View cameraView;
    RelativeLayout cameraLayout;
    private TextView openCameraTip;
    private ImageView cameraIcon;
    private TextView cameraText;
    /**
     * RxJava io worker, created lazily by initCamera or closeCamera and then reused. Camera start
     * and stop tasks run one after another in the order they were scheduled. It is disposed in
     * onDestroy.
     */
    private io.reactivex.Scheduler.Worker disposable;
    int courseLevel;
    int moduleType;
    private View nextParentLayout;
    CustomSVGAImageView nextAnimView;
    ImageView nextBgImage;
    ImageView nextImage;
    private View nextClickLayout;
    private TextView nextText;
    private ImageView nextArrowImage;
    /**
     * Holds the AIClassPresenter built in initView. releaseResources sets it to null, after which
     * every null-checked presenter call in this class does nothing.
     */
    AIClassActivityView presenter;
    TextView downCountText;
    ClassLoadingView loadingView;
    private CountDownTimer downCountTimer;
    private YMWebView webView;
    private ImageView nextDoneIcon;
    private ResizeTextureView textureView;
    private Surface videoSurface;
    private ControllerViewManager controllerView;
    TextureView cameraTextureView;
    private Point screenSize;
    SVGAImageView svgaImageView;
    private ExitBroadcastReceiver exitReceiver;
    FrameLayout starAnimLayout;
    FrameLayout nativeAnimLayout;
    ConstraintLayout userInfoLayout;
    private ImageView starImage;
    Timer waitTimer;
    private TextView starCountText;
    private View layout1v1Bg;
    private RelativeLayout countdownLayout;
    TextView waitTimeText;
    private RelativeLayout mainLayout;
    RelativeLayout pauseLayout;
    private RelativeLayout resultLayout;
    private ResultMonkeyView resultMonkeyView;
    private ResultFlowersDropView flowersDropView;
    private RecyclerView nodeRecyclerView;
    private LinearLayoutManager nodeLayoutManager;
    private ScriptDevAdapter nodeAdapter;
    private LinearLayout nextButtonLayout;
    private ImageButton exitButton;
    private ImageButton resultExitButton;
    private VolumeTipDialog volumeDialog;
    private boolean isOnCreate = false;
    /**
     * One flag per award box slot, set in showStarAnimate when the coin count reaches that slot.
     * onAwardSlotFinished clears the flags, and cleanup waits until all three are false.
     */
    boolean[] awardSlotFlags = new boolean[3];
    Object recordLock = new Object();
    /**
     * Camera state. initCamera sets 1 and closeCamera sets 3. onPause closes the camera only at 2,
     * and onResume asks for camera permission again only at 4.
     */
    int cameraStatus = 0;
    /**
     * True only for the separate-process subclass. In that case onCreate registers the exit
     * broadcast receiver, and onDestroy, exitClass and finishWithResult each end the process with
     * System.exit(0).
     */
    boolean isNewProcess = false;
    /**
     * showStarAnimate adds the same three boxes to both lists and clears both lists together
     * before a new reward.
     */
    List<AwardBoxView> awardBoxes = new ArrayList<>();
    List<AwardBoxView> awardBoxList = new ArrayList<>();
    /**
     * Keys are the delays in milliseconds that playAwardBoxes hands to postDelayed, and they are
     * visited in ascending order. Two boxes with the same key overwrite each other, so the map
     * would never reach the three entries playAwardBoxes waits for.
     */
    TreeMap<Long, AwardBoxView> awardBoxByTime = new TreeMap<>();
    /**
     * Seconds shown by the style-3 wait countdown. It is reset to 5 each time that style is
     * applied.
     */
    int countdownSeconds = 5;
    /**
     * -1 matches no style, so the first updatePlayerStyle call always lays out the screen. Later
     * calls with an unchanged style return early.
     */
    private int playerStyle = -1;
    /**
     * Click guard for the Next overlay. playNextAnimation sets it back to false at the start of
     * each result.
     */
    AtomicBoolean isOnClickNext = new AtomicBoolean(false);

    /**
     * Three overloads build the same base extras. Only this one adds title and finished; initView
     * defaults finished to true when it is absent. In independent-process mode, the resource list
     * and course detail go along as JSON because a separate process does not share this process's
     * ClassManager memory. initView parses them back.
     */
    public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid,
            boolean isGaming, boolean isLoadingShowTips, int courseLevel, int moduleType, String title, boolean expired) {

        Intent intent;
        if (AppPreferences.getInstance().isIndependentProcess()) {
            intent = new Intent(context, AiClassActivityNewProcess.class);
            intent.putExtra("resource_list", ClassManager.getInstance().getResourceListJson());
            intent.putExtra("course_detail", ClassManager.getInstance().getDetailJson());
            intent.putExtra("is_support_hard_play", GlobalControlData.getInstance().isBlackWhiteEnabled());
        } else {
            intent = new Intent(context, AIClassActivity.class);
        }

        intent.putExtra("module_ref_lid", moduleRefLid);
        intent.putExtra("schedule_ref_lid", scheduleRefLid);
        intent.putExtra("is_gaming", isGaming);
        intent.putExtra("is_loading_show_tips", isLoadingShowTips);
        intent.putExtra("course_level", courseLevel);
        intent.putExtra("module_type", moduleType);//模块类型
        intent.putExtra("title", title);
        intent.putExtra("finished", expired);
        return intent;
    }

    /**
     * Same as the overload above, but without title and finished. The activity then builds the
     * title from the course detail and treats finished as true.
     */
    public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid,
            boolean isGaming, boolean isLoadingShowTips, int courseLevel, int moduleType) {

        Intent intent;
        if (AppPreferences.getInstance().isIndependentProcess()) {
            intent = new Intent(context, AiClassActivityNewProcess.class);
            intent.putExtra("resource_list", ClassManager.getInstance().getResourceListJson());
            intent.putExtra("course_detail", ClassManager.getInstance().getDetailJson());
            intent.putExtra("is_support_hard_play", GlobalControlData.getInstance().isBlackWhiteEnabled());
        } else {
            intent = new Intent(context, AIClassActivity.class);
        }

        intent.putExtra("module_ref_lid", moduleRefLid);
        intent.putExtra("schedule_ref_lid", scheduleRefLid);
        intent.putExtra("is_gaming", isGaming);
        intent.putExtra("is_loading_show_tips", isLoadingShowTips);
        intent.putExtra("course_level", courseLevel);
        intent.putExtra("module_type", moduleType);//模块类型
        return intent;
    }

    /**
     * The only overload that passes coin_count. The other overloads leave initView with its
     * default of 0.
     */
    public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid, int coinCount, boolean isGaming,
            boolean isLoadingShowTips, int courseLevel, int moduleType) {

        Intent intent;
        if (AppPreferences.getInstance().isIndependentProcess()) {
            intent = new Intent(context, AiClassActivityNewProcess.class);
            intent.putExtra("resource_list", ClassManager.getInstance().getResourceListJson());
            intent.putExtra("course_detail", ClassManager.getInstance().getDetailJson());
            intent.putExtra("is_support_hard_play", GlobalControlData.getInstance().isBlackWhiteEnabled());
        } else {
            intent = new Intent(context, AIClassActivity.class);
        }

        intent.putExtra("module_ref_lid", moduleRefLid);
        intent.putExtra("schedule_ref_lid", scheduleRefLid);
        intent.putExtra("coin_count", coinCount);
        intent.putExtra("is_gaming", isGaming);
        intent.putExtra("is_loading_show_tips", isLoadingShowTips);
        intent.putExtra("course_level", courseLevel);
        intent.putExtra("module_type", moduleType);//模块类型

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace start and end calls bracket each lifecycle method. The early return below ends its
        // own trace so that every start is matched by an end.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A non-null bundle means the system is recreating this screen. Instead of rebuilding from
        // the bundle, the activity opens the main screen and finishes.
        if (savedInstanceState != null) {
            YMLog.info(TAG, "onCreate savedInstanceState is not null");
            startActivity(MainActivity.getStartIntent(this, null, null, "1"));
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        } else {
            // The subclass check decides the mode. Only the separate-process instance listens for
            // the exit broadcast; it is registered here and unregistered in onDestroy.
            if (this instanceof AiClassActivityNewProcess) {
                YMLog.info(TAG, "this is AiClassActivityNewProcess");
                isNewProcess = true;
                exitReceiver = new ExitBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.evrirex.yummy.app.action_new_class_exit");
                registerReceiver(exitReceiver, intentFilter);
            } else {
                isNewProcess = false;
                YMLog.info(TAG, "this is AiClassActivityMainProcess");
            }
        }
        // Keeps the display on for the whole class, and hides the status bar through both the
        // window flag and setFullScreenUi.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // full_screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenUi();

        setContentView(R.layout.activity_aiclass);

        // screenSize must be read before initView and setUp run. The web view sizing, the
        // watermark sizing and the 1v1 layouts all compute from it.
        screenSize = ScreenUtil.getScreenSize(this);

        isOnCreate = false;

        // initView must run before setUp, because it creates nodeLayoutManager, nodeAdapter and
        // the presenter that setUp uses.
        initView();

        setUp();

        initExitReceiver();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YMLog.info(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onSaveInstanceState(outState);
        YMLog.info(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered first, so no subscribed handler runs against the resources
        // released just below.
        EventBus.getDefault().unregister(this);

        releaseResources();

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        // Unregistering the receiver and calling super.onDestroy share one try block. An exception
        // from either is logged instead of being thrown.
        try {
            if (exitReceiver != null) {
                unregisterReceiver(exitReceiver);
            }
            super.onDestroy();
        } catch (Exception e) {
            YMLog.error(TAG, e, "onDestroy");
        }

        // In the separate process, the whole process is ended after teardown.
        if (isNewProcess) {
            System.exit(0);
        }
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        YMLog.debug(TAG, "AIClassActivity onResume>>>>>>>>>>>>");

        YMLog.debug(TAG, "onResume>>>mIsOnCreate={},status={}", isOnCreate, cameraStatus);
        // Landscape is requested on every resume. This replaces the portrait request made in
        // onSaveInstanceState and exitClass.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Camera permission is requested again only when all of these hold: the course has a
        // camera window (courseLevel not 0), the user has not turned the camera off, and
        // cameraStatus is 4.
        if (courseLevel != 0 && !isOnCreate && !AppPreferences.getInstance().isTurnoffCamera()
                && cameraStatus == 4) {
            requestCameraPermission(new String[]{ApiConstants.PERMISSION_CAMERA});
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();

        YMLog.debug(TAG, "AIClassActivity onPause>>>>>>>>>>>>");

        // Showing the permission request fragment also pauses this activity. Detecting it keeps
        // that pause from exiting the class or closing the camera while the permission dialog is
        // up.
        boolean showingFragment = false;
        // 判断是不是权限申请的fragment导致pause
        try {
            // The fragment is looked up with this class's name as the tag and matched by simple
            // class name. Any lookup error is logged and treated as "not the permission fragment".
            android.app.Fragment fragment = getFragmentManager().findFragmentByTag(getClass().getName());
            if (fragment != null) {
                showingFragment = fragment.getClass().getSimpleName()
                        .equals(PermissionRequestFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            YMLog.error(TAG, e, "获取授权fragment异常");
        }
        YMLog.debug(TAG, "是否是授权fragment={}", showingFragment);

        // For any other pause, such as going to the background, the presenter is told to exit.
        if (presenter != null && !showingFragment) {
            presenter.onExit();
        }
        if (!showingFragment && cameraStatus == 2) {
            // Passing false leaves the stored camera preference unchanged, so the camera is
            // reopened on the user's next visit.
            closeCamera(false);
        }

        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SCREEN_CAPTURE:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "Screen Cast Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                YMLog.info(TAG, "Unknown request code: " + requestCode);
                break;
        }
    }

    private void setUp() {
        YMLog.debug(TAG, "setUp start>>>");
        // The script node list is laid out vertically, and item clicks go to ResultCallback.
        nodeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nodeRecyclerView.setLayoutManager(nodeLayoutManager);
        nodeRecyclerView.setAdapter(nodeAdapter);
        nodeAdapter.setOnItemClickListener(new ResultCallback(this));

        initWebview();
        initVideoTexture();
        // initView hides the camera window when courseLevel is 0, so camera setup and the progress
        // report are skipped for that level. A missing course_level reads as -1 and still gets a
        // camera.
        if (courseLevel != 0) {
            if (presenter != null) {
                // The progress value is 0 when the stored camera preference is off and 1 when it
                // is on.
                presenter.updateProgress(AppPreferences.getInstance().isTurnoffCamera() ? 0 : 1, courseLevel);
            }

            if (!AppPreferences.getInstance().isTurnoffCamera()) {
                //如果开启了摄像头
                initCamera(false);
            } else {
                // Puts the camera window into its off state without changing the stored
                // preference.
                closeCamera(false);
            }
        }

        if (presenter != null) {
            // The presenter gets the web view only after initWebview has configured it.
            presenter.setWebView(webView);
        }
        YMLog.debug(TAG, "setUp end>>>");
    }

    private void initVideoTexture() {
        // The listener is this activity, which hands a Surface to the presenter once the texture
        // is available.
        textureView = (ResizeTextureView) findViewById(R.id.video_texture);
        textureView.setSurfaceTextureListener(this);
    }

    private void initView() {
        YMLog.debug(TAG, "initView start>>>");
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        watermarkView = (ImageView) findViewById(R.id.iv_game_watermark);
        loadingView = (ClassLoadingView) findViewById(R.id.layout_loading);
        webView = (YMWebView) findViewById(R.id.webview_courseware);
        blackBgView = findViewById(R.id.layout_black_bg);
        countdownLayout = (RelativeLayout) findViewById(R.id.layout_countdown);
        pauseLayout = (RelativeLayout) findViewById(R.id.layout_pause);
        resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
        exitButton = (ImageButton) findViewById(R.id.button_exit_class);
        resultExitButton = (ImageButton) findViewById(R.id.button_result_exit_class);

        waitTimeText = (TextView) findViewById(R.id.text_wait_time);
        resultMonkeyView = (ResultMonkeyView) findViewById(R.id.svga_result);
        this.flowersDropView = (ResultFlowersDropView) findViewById(R.id.svga_flowers_drop_1);
        nextButtonLayout = (LinearLayout) findViewById(R.id.button_result_next);

        layout1v1Bg = findViewById(R.id.layout_1v1_bg);
        svgaImageView = (SVGAImageView) findViewById(R.id.svga_imageview);
        starAnimLayout = (FrameLayout) findViewById(R.id.layout_star_anmi);
        nativeAnimLayout = (FrameLayout) findViewById(R.id.layout_native_anim);
        starImage = (ImageView) findViewById(R.id.image_star);
        starCountText = (TextView) findViewById(R.id.text_star_count);

        Typeface typeface = FontManager.getTypeface("ARMB");

        starCountText.setTypeface(typeface);
        userInfoLayout = (ConstraintLayout) findViewById(R.id.layout_userinfo);
        nodeRecyclerView = (RecyclerView) findViewById(R.id.recyc_node_list);
        // The adapter and layout manager are created here, but they are attached to the
        // RecyclerView in setUp.
        nodeAdapter = new ScriptDevAdapter();
        nodeLayoutManager = new LinearLayoutManager(this);
        String moduleRefLid = getIntent().getStringExtra("module_ref_lid");
        courseLevel = getIntent().getIntExtra("course_level", -1);
        moduleType = getIntent().getIntExtra("module_type", 0);
        YMLog.debug(TAG, "mModuleType    :   " + moduleType);
        // Module type 1 has no result exit button.
        if (moduleType == 1) {
            resultExitButton.setVisibility(View.GONE);
        }
        String scheduleRefLid = getIntent().getStringExtra("schedule_ref_lid");
        int coinCount = getIntent().getIntExtra("coin_count", 0);
        boolean isGaming = getIntent().getBooleanExtra("is_gaming", false);
        boolean isLoadingShowTips = getIntent().getBooleanExtra("is_loading_show_tips", false);
        String title = getIntent().getStringExtra("title");
        // finished defaults to true, since only the first getStartIntent overload writes it.
        boolean expired = getIntent().getBooleanExtra("finished", true);
        AIClassConfig.getInstance().setCourseName(moduleRefLid);
        AIClassConfig.getInstance().setMode(courseLevel);
        nextParentLayout = findViewById(R.id.l0_next_parent);
        nextAnimView = findViewById(R.id.l0_animation_next_SVG);
        nextBgImage = findViewById(R.id.l0_animation_iv_next_bg);
        nextImage = findViewById(R.id.l0_animation_iv_next);
        nextClickLayout = findViewById(R.id.l0_click_cl_parent);
        nextText = findViewById(R.id.l0_click_tv_next);
        nextArrowImage = findViewById(R.id.iv_next);
        downCountText = findViewById(R.id.l0_downCount_tv_num);
        nextDoneIcon = findViewById(R.id.iv_next_done);
        // The countdown screen's exit cancels the pending auto-advance timer before the presenter
        // closes the page.
        findViewById(R.id.l0_downCount_result_exit_class).setOnClickListener(v -> {
            cancelCountDown();
            if (presenter != null) {
                presenter.closePage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // LoadingStopListener gets this activity so the loading view can report when it stops.
        loadingView.setConfig(courseLevel, moduleType, new LoadingStopListener(this));
        // In the separate process, the course state sent by getStartIntent is parsed and loaded
        // into ClassManager here. This happens before anything below reads the course detail or
        // builds the presenter. The static loading view and the black-white flag also come from
        // the extras.
        if (isNewProcess) {
            loadingView.setStatic(true);
            String resources = getIntent().getStringExtra("resource_list");
            String detail = getIntent().getStringExtra("course_detail");
            boolean isBlackWhite = getIntent().getBooleanExtra("is_support_hard_play", false);
            GlobalControlData.getInstance().setBlackWhiteOpen(isBlackWhite);
            List<ResourceRespMsg.Data> resourceRespMsgDatas = ClassManager.getInstance().parseResourceListJson(resources);
            StudyCourseDetailModel detailModel = ClassManager.getInstance().parseDetailJson(detail);
            ClassManager.getInstance().initClass(resourceRespMsgDatas, scheduleRefLid, courseLevel);
            ClassManager.getInstance().setStudyCourseDetailModel(detailModel);
            ClassManager.getInstance().setCurrentSubmoduleRefLid(moduleRefLid);
        }

        StudyCourseDetailModel detailModel = ClassManager.getInstance().getStudyCourseDetailModel();

        // TextUtils.isEmpty treats a missing title the same as an empty one. The fallback joins
        // subtitle and schedule title with one space, for example "Unit 3" + " " + "Colors".
        if (detailModel != null && detailModel.getSchedule() != null && TextUtils.isEmpty(title)) {
            // 副标题和标题拼成课程标题
            title = detailModel.getSchedule().getSubtitle() + " " + detailModel.getSchedule().getScheduleTitle();
        }
        // The presenter takes this activity as its view, along with a new video player and keyword
        // manager. It then resumes the class at once.
        presenter = new AIClassPresenter(scheduleRefLid, courseLevel, moduleRefLid, isGaming, this,
                new VideoPlayer(this), new KeywordManager(getApplicationContext()), coinCount, isLoadingShowTips);
        presenter.resumeClass();

        findViewById(R.id.button_exit_class).setOnClickListener(new ExitClickListener(this));

        // showImageBackBtn replaces this listener for non-game modules.
        resultExitButton.setOnClickListener(new PresenterActionClickListener(this));

        //初始化摄像头
        cameraView = LayoutInflater.from(this).inflate(R.layout.aiclass_camera, null);
        // Without a camera window, the avatar and star badge shrink to a compact corner size of 34
        // by 13 dp with an 11 dp star. The badge stays visible only for game modules (type 4).
        if (courseLevel == 0) {
            cameraView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams userInfo = (RelativeLayout.LayoutParams) (userInfoLayout.getLayoutParams());
            userInfo.setMargins(0, DensityUtil.dp2px(this, 9), DensityUtil.dp2px(this, 8), 0);
            userInfo.setMarginEnd(DensityUtil.dp2px(this, 8));
            userInfo.width = DensityUtil.dp2px(this, 34);
            userInfo.height = DensityUtil.dp2px(this, 13);
            userInfoLayout.setLayoutParams(userInfo);
            starImage.getLayoutParams().width = DensityUtil.dp2px(this, 11);
            starImage.getLayoutParams().height = DensityUtil.dp2px(this, 11);
            if (moduleType == 4) userInfoLayout.setVisibility(View.VISIBLE);
            else userInfoLayout.setVisibility(View.GONE);
        }
        cameraLayout = (RelativeLayout) cameraView.findViewById(R.id.cameraRL);
        // Tapping the camera window toggles recording through RecordToggleClickListener.
        cameraLayout.setOnClickListener(new RecordToggleClickListener(this));
        openCameraTip = (TextView) cameraView.findViewById(R.id.openCameraTipTV);
        typeface = FontManager.getTypeface("FZCY");
        openCameraTip.setTypeface(typeface);
        cameraIcon = (ImageView) cameraView.findViewById(R.id.switchCameraIconIV);
        cameraText = (TextView) cameraView.findViewById(R.id.switchCameraTV);
        // The default camera window is a 49 dp square at the top right. It is inserted at child
        // index 4, so it draws above the first four children of mainLayout and below any later
        // ones.
        int cameraSize = getResources().getDimensionPixelOffset(R.dimen.dp_49);
        int marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int marginRight = getResources().getDimensionPixelOffset(R.dimen.dp_11);

        RelativeLayout.LayoutParams cameraLayoutP = new RelativeLayout.LayoutParams(cameraSize, cameraSize);
        cameraLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cameraLayoutP.setMargins(0, marginTop, marginRight, 0);
        mainLayout.addView(cameraView, 4, cameraLayoutP);
        YMLog.debug(TAG, "initView end>>>");
        // The presenter learns the module type only after the camera view exists.
        presenter.setMode(moduleType);
        // the new control view
        findViewById(R.id.include_controller_layout).setVisibility(View.VISIBLE);
        // The controller overlay anchors to the camera view and receives the schedule id, the
        // combined schedule_module id, the title, the finished flag and the module type.
        controllerView = new ControllerViewManager(mainLayout, presenter);
        controllerView.setAnchorView(cameraView);
        controllerView.reportEvent(scheduleRefLid);
        controllerView.sendMessage(scheduleRefLid + "_" + moduleRefLid);
        controllerView.setTitle(title);
        controllerView.setPresenterFlag(expired);
        controllerView.setRoundMode(moduleType);

        // 游戏模块隐藏控制层
        if (moduleType == 4) findViewById(R.id.include_controller_layout).setVisibility(View.GONE);
    }

    /**
     * Switches the window to its camera-on look at once and stores the preference as on.
     * InitClassRunnable is then queued on the shared worker with userAction.
     */
    public void initCamera(boolean userAction) {
        YMLog.debug(TAG, "开启录像开始");
        //状态切换
        cameraStatus = 1;
        // Starting the camera always clears the turned-off preference, whether the user or the
        // code triggered it.
        AppPreferences.getInstance().setTurnoffCamera(false);

        cameraLayout.setBackgroundResource(R.drawable.shape_60percent000000_8);
        cameraIcon.setImageResource(R.mipmap.icon_close_camera);
        cameraText.setText(R.string.close);
        openCameraTip.setVisibility(View.GONE);//隐藏打开摄像头提示

        // The worker is shared with closeCamera, so start and stop tasks run in the order they
        // were called.
        if (disposable == null) {
            disposable = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        disposable.schedule(new InitClassRunnable(this, userAction));
    }

    /**
     * Removes the live preview texture first, then shows the off state.
     */
    void closeCamera(boolean userAction) {
        YMLog.debug(TAG, "关闭录像开始");
        cameraStatus = 3;
        if (cameraLayout != null && cameraTextureView != null) {
            cameraLayout.removeView(cameraTextureView);
            cameraTextureView = null;
        }
        // The preference is written only when the user closes the camera, so closes from onPause
        // or setUp keep the user's choice.
        if (userAction) {
            AppPreferences.getInstance().setTurnoffCamera(true);
        }
        cameraLayout.setBackgroundResource(R.drawable.shape_33000000_8);
        cameraIcon.setImageResource(R.mipmap.icon_open_camera);
        cameraText.setText(R.string.open);
        openCameraTip.setVisibility(View.VISIBLE);
        if (disposable == null) {
            disposable = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        // StopRecordRunnable runs on the same worker as InitClassRunnable, so a stop queued after
        // a start runs after it.
        disposable.schedule(new StopRecordRunnable(this));
    }

    /**
     * CameraPermissionCallback receives this activity as both context and owner, plus the
     * permissions. No reference to it is kept here.
     */
    void requestCameraPermission(String... permissions) {
        new CameraPermissionCallback(this, this, permissions);
    }

    /**
     * Teardown used by onDestroy, exitClass and the next-module path. Each resource is released
     * and then nulled, so a second call finds it null and skips it.
     */
    private void releaseResources() {
        // Uses the same lock as prepareRecording and startRecording, so a recorder being prepared
        // or started on the worker is not stopped halfway.
        synchronized (recordLock) {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        }
        if (screenReceiverManager != null) {
            screenReceiverManager.stop();
            screenReceiverManager = null;
        }
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        // Cancels any pending badge animation started with animate().
        if (userInfoLayout != null) {
            userInfoLayout.animate()
                    .cancel();
        }

        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        // After this point, every presenter-dependent callback in this class is skipped by its
        // null check.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        // Also stops the auto-advance countdown, so it cannot move to the next module after
        // teardown.
        cancelCountDown();
    }

    /**
     * Teardown order for the web view: turn scripts off, remove pending handler messages and
     * detach the view, then drop its children and clients, load a blank page, clear history and
     * destroy it. Any exception is logged, and the field is nulled only on success.
     */
    public void destroyWebView() {
        try {
            if (webView != null) {
                webView.getSettings().setJavaScriptEnabled(false);
                Handler handler = webView.getHandler();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                ViewParent mWebViewParent = webView.getParent();
                if (mWebViewParent != null) {
                    ((ViewGroup) mWebViewParent).removeView(webView);
                }
                YMLog.debug(TAG, "destroyWebView start to delete webview");
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YMLog.error(TAG, e, "destory");
        }
    }

    @Override
    public void showEnterFailedDialog(String scheduleRefLid, String moduleLid) {
        // At most one confirm dialog exists at a time; the previous one is dismissed before a new
        // one is built.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ConfirmDialog(this, new PresenterCallbackWithArgs(this, scheduleRefLid, moduleLid));
        // In this dialog, cancel means exit and confirm means retry. PresenterCallbackWithArgs
        // carries the schedule and module ids for the retry.
        confirmDialog.setCancelText("退出");
        confirmDialog.setConfirmText("重试");
        confirmDialog.setContent(getResources().getString(R.string.enter_class_failed));
        confirmDialog.show();
    }

    @Override
    public void showErrorTipAndExit(String errorMsg) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ConfirmDialog(this, new ReturnToPresenterCallback(this));
        // The button roles are the reverse of the enter-failed dialog: confirm exits and cancel
        // continues.
        confirmDialog.setConfirmText("退出");
        confirmDialog.setCancelText("继续");
        confirmDialog.setContent(errorMsg);
        confirmDialog.show();
    }

    @Override
    public void showPauseTips() {
        // The back and continue listeners are attached again on every call, and each new listener
        // replaces the previous one.
        pauseLayout.setVisibility(View.VISIBLE);
        YMLog.debug(TAG, "ClickExitButton...Wait Confirm...moduleLid={}", AIClassConfig.getInstance().getCourseName());
        findViewById(R.id.layout_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.layout_continue).setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    public void showResult(int coinCount, int nextType, int moduleType) {

        // nextType 0 means another module follows, so the Next animation plays with the coin count
        // and module type.
        if (nextType == 0) {
            playNextAnimation(coinCount, moduleType);
        } else {// 最后一个模块，展示结束页
            showLessonOverNext(coinCount);
        }
    }

    @Override
    public void showImageBackBtn() {
        // Game modules (type 4) never show the result exit button. Other modules switch its
        // listener to PresenterCallbackClickListener.
        if (moduleType != 4) {
            resultExitButton.setVisibility(View.VISIBLE);
            resultExitButton.setOnClickListener(new PresenterCallbackClickListener(this));
        }
        exitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageBackBtn() {
        exitButton.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean isClassLoading) {
        if (loadingView != null) {
            loadingView.setLoadingState(isClassLoading);
        }
    }

    @Override
    public void showClass() {
        // Hiding the loading view goes through runOnUiThread, so this may be called from any
        // thread.
        runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void onGetVideoSize(int videoWitdh, int videoHeight) {
        // Only the full-screen style (1) follows the video's own size. Styles 2 and 3 keep the
        // square size set in updatePlayerStyle.
        if (playerStyle == 1) {
            textureView.updateLayout(videoWitdh, videoHeight);
        }
    }

    @Override
    public void updateLoadingProgress(int percent) {
        if (loadingView != null) {
            loadingView.setProgress(percent);
        }
    }

    @Override
    public void updateLoadingSpeed(long speed) {
        if (loadingView != null) {
            loadingView.setSpeed(speed);
        }
    }

    @Override
    public void updateLoadingStatusText(String statusText) {
        if (loadingView != null) {
            loadingView.setTips(statusText);
        }
    }

    /**
     * Loads the asset native_anim/<animName>.svga and passes the result on through
     * SvgaLoadCallback2 along with the caller's callback.
     */
    public void playSvgaAnimate(String animName, com.opensource.svgaplayer.SVGACallback callback) {
        new com.opensource.svgaplayer.SVGAParser(this)
                .parse("native_anim/" + animName + ".svga", new SvgaLoadCallback2(this, callback));
    }

    @Override
    public void updateStarCount(int count) {
        YMLog.debug(TAG, "updateStarCount,count=>{}", count);
        // Joining with an empty string makes a CharSequence. Calling setText with a bare int would
        // look the count up as a string resource id.
        starCountText.setText("" + count);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to presenter.onExit instead of super.onBackPressed, so it never finishes
        // the activity directly.
        YMLog.debug(TAG, "ClickExitButton...Exit Class...moduleLid={}", AIClassConfig.getInstance().getCourseName());
        if (presenter != null) {
            presenter.onExit();
        }
    }

    @Override
    public void showStarAnimate(int coinCount) {
        showStarAnimate(coinCount, false);
    }

    @Override
    public void showStarAnimate(int coinCount, boolean withAwardBoxes) {
        // The loading state is turned on here and turned off by clearNativeAnim once the reward is
        // cleared.
        if (presenter != null) {
            presenter.setLoadingVisible(true);
        }
        YMLog.debug(TAG, "showStarAnimate start. count={}", coinCount);

        // Without award boxes, only a single coin burst plays from the center.
        if (!withAwardBoxes) {
            showCenterAward(coinCount);
            return;
        }

        // The dark backdrop and the star animation appear behind the boxes; clearNativeAnim hides
        // the backdrop again.
        if (blackBgView != null) {
            blackBgView.setVisibility(View.VISIBLE);
        }
        new com.opensource.svgaplayer.SVGAParser(this)
                .parse("native_anim/star.svga", new SvgaPlayCallback(this));

        // All three collections are reset so boxes from an earlier reward do not linger in them.
        awardBoxes.clear();
        awardBoxList.clear();
        awardBoxByTime.clear();
        // Box geometry in dp: each box is 170 by 189, and the boxes are placed in 80 dp steps
        // around the layout center.
        int AWARD_BOX_WIDTH_DP = 170;
        int AWARD_BOX_HEIGHT_DP = 189;
        int AWARD_BOX_CENTER_X_OFFSET_DP = 80;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ViewUtils.dpToPx(AWARD_BOX_WIDTH_DP),
                (int) ViewUtils.dpToPx(AWARD_BOX_HEIGHT_DP));

        // 1st star
        final boolean award1open = coinCount >= 1;
        // A slot opens when the coin count reaches its position. For example, a count of 2 gives
        // true, true, false.
        awardSlotFlags[0] = award1open;
        AwardBoxView awardBox1 = new AwardBoxView(this, award1open, new AwardBoxSlotZeroListener(this));
        awardBoxes.add(awardBox1);
        awardBoxList.add(awardBox1);
        nativeAnimLayout.addView(awardBox1, params);
        // X values are left edges at center minus 240 dp, center minus 80 dp and center plus 80
        // dp. With a 1280 px wide layout at 1 px per dp, that gives 400, 560 and 720 px, 160 px
        // apart, each box being 170 px wide. All three sit at half height and start fully
        // transparent until their animation fades them in.
        awardBox1.setX(nativeAnimLayout.getWidth() / 2 - (int) ViewUtils.dpToPx(AWARD_BOX_CENTER_X_OFFSET_DP * 3));
        awardBox1.setY(nativeAnimLayout.getHeight() / 2);
        awardBox1.setAlpha(0f);

        // 2nd Slot
        final boolean award2open = coinCount >= 2;
        awardSlotFlags[1] = award2open;
        AwardBoxView awardBox2 = new AwardBoxView(this, award2open, new AwardBoxSlotOneListener(this));
        awardBoxes.add(awardBox2);
        awardBoxList.add(awardBox2);
        nativeAnimLayout.addView(awardBox2, params);
        awardBox2.setX(nativeAnimLayout.getWidth() / 2 - (int) ViewUtils.dpToPx(AWARD_BOX_CENTER_X_OFFSET_DP));
        awardBox2.setY(nativeAnimLayout.getHeight() / 2);
        awardBox2.setAlpha(0f);

        // 3rd Slot
        final boolean award3open = coinCount >= 3;
        awardSlotFlags[2] = award3open;
        AwardBoxView awardBox3 = new AwardBoxView(this, award3open, new AwardBoxSlotTwoListener(this));

        awardBoxes.add(awardBox3);
        awardBoxList.add(awardBox3);
        awardBox3.setAlpha(0f);
        nativeAnimLayout.addView(awardBox3, params);
        awardBox3.setX(nativeAnimLayout.getWidth() / 2 + (int) ViewUtils.dpToPx(AWARD_BOX_CENTER_X_OFFSET_DP));
        awardBox3.setY(nativeAnimLayout.getHeight() / 2);

        // init award box
        int playCount = awardBox1.initAward() + awardBox2.initAward() + awardBox3.initAward();
        // The three initAward results are added together and reported to the presenter as one
        // count.
        if (presenter != null) presenter.updateStatus(playCount);
    }

    private void showCenterAward(int coinCount) {
        // Centers a 68 dp item horizontally: x is half the layout width minus 34 dp, and y is half
        // the height. It uses no gift animation and coin source 0.
        showAwardOnUi(coinCount, nativeAnimLayout.getWidth() / 2 - (int) ViewUtils.dpToPx(68.0F) / 2,
                nativeAnimLayout.getHeight() / 2, false, 0);
    }

    void showAwardOnUi(int startCoinCount, int originX, int originY, boolean playAsGiftAnim, int coinSource) {
        runOnUiThread(new CoinBurstRunnable(this, startCoinCount, originX, originY, playAsGiftAnim, coinSource));
    }

    @Override
    public void updatePlayerStyle(int style) {
        // Reapplying the current style would rebuild the layout and restart the style-3 timer, so
        // an unchanged style returns here.
        if (playerStyle == style)
            return;

        playerStyle = style;

        switch (style) {
            //全屏
            case 1: {
                RelativeLayout.LayoutParams userInfo = (RelativeLayout.LayoutParams) (userInfoLayout.getLayoutParams());
                // In full screen, without a camera the badge sits 6 dp from the top and 8 dp from
                // the right. With a camera, dimension resources place it further left, beside the
                // camera square.
                if (courseLevel == 0) {
                    userInfo.setMargins(0, DensityUtil.dp2px(this, 6), DensityUtil.dp2px(this, 8), 0);
                    userInfoLayout.setLayoutParams(userInfo);
                } else {
                    userInfo.setMargins(0, this.getResources().getDimensionPixelOffset(R.dimen.dp_6), this.getResources().getDimensionPixelOffset(R.dimen.dp_66), 0);
                    userInfoLayout.setLayoutParams(userInfo);
                }

                View cameraView = this.cameraView;
                if (cameraView != null) {
                    // Restores the top-right 49 dp camera slot and drops CENTER_VERTICAL left over
                    // from a 1v1 layout.
                    RelativeLayout.LayoutParams cameraLayoutP = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
                    int cameraSize = this.getResources().getDimensionPixelOffset(R.dimen.dp_49);
                    int marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    int marginRight = this.getResources().getDimensionPixelOffset(R.dimen.dp_11);
                    cameraLayoutP.width = cameraSize;
                    cameraLayoutP.height = cameraSize;
                    cameraLayoutP.removeRule(RelativeLayout.CENTER_VERTICAL);
                    cameraLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cameraLayoutP.setMargins(0, marginTop, marginRight, 0);
                    cameraView.setLayoutParams(cameraLayoutP);
                }

                layout1v1Bg.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);
                textureView.setVisibility(View.VISIBLE);
                // The video goes back to a 16:9 box, and the watermark is resized to match.
                textureView.updateLayout(16, 9);
                fitViewToScreen(watermarkView);

                YMLog.debug(TAG, "mTextureView setVisibility...");
                break;
            }
            // In the 1v1 layout, the teacher video and the camera become equal squares on either
            // side of the screen center, with the pair vertically centered. On a 1920x1200 screen,
            // with dp_157 at 314 px and dp_5 at 10 px: the teacher x is 960-10-314 = 636, the
            // camera left margin is 970, and the pair's top is 600-157 = 443.
            case 2: {
                int width = screenSize.x;//获取平板宽度
                int height = screenSize.y;//获取平板高度
                final int rightWidth = this.getResources().getDimensionPixelOffset(R.dimen.dp_157);
                final int FACE_WINDOW_MARGIN_PX = this.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                final int halfWidth = width / 2;
                final int shareWindowHeight = (height / 2 - rightWidth / 2);
                final int faceWindowYOffset = this.getResources().getDimensionPixelOffset(R.dimen.dp_m_6);

                RelativeLayout.LayoutParams userInfo1v1 = (RelativeLayout.LayoutParams) (userInfoLayout.getLayoutParams());
                // The badge's top follows the pair's top plus 6 dp. Its right margin, measured
                // from the screen edge, is half the width minus the gap and two dimension
                // resources.
                userInfo1v1.setMargins(0, this.getResources().getDimensionPixelOffset(R.dimen.dp_6) + shareWindowHeight, width / 2 - FACE_WINDOW_MARGIN_PX -
                        this.getResources().getDimensionPixelOffset(R.dimen.dp_118) - this.getResources().getDimensionPixelOffset(R.dimen.dp_34), 0);
                userInfoLayout.setLayoutParams(userInfo1v1);

                View cameraView1v1 = this.cameraView;
                if (cameraView1v1 != null) {
                    RelativeLayout.LayoutParams cameraLayoutP = (RelativeLayout.LayoutParams) cameraView1v1.getLayoutParams();
                    cameraLayoutP.addRule(RelativeLayout.CENTER_VERTICAL);
                    cameraLayoutP.width = rightWidth;
                    cameraLayoutP.height = rightWidth;
                    cameraLayoutP.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cameraLayoutP.addRule(RelativeLayout.CENTER_VERTICAL);
                    cameraLayoutP.setMargins(halfWidth + FACE_WINDOW_MARGIN_PX, 0, 0, faceWindowYOffset);
                    cameraView1v1.setLayoutParams(cameraLayoutP);
                    // addView fails for a view that already has a parent, so the camera is removed
                    // first. Re-adding it at index 3 also moves it lower in the draw order than
                    // its original index 4.
                    mainLayout.removeView(cameraView1v1);
                    mainLayout.addView(cameraView1v1, 3, cameraLayoutP);
                }

                if (this.textureView != null) {
                    // Outline clipping with a ViewOutlineProvider needs API 21, so older devices
                    // get square corners.
                    if (Build.VERSION.SDK_INT >= 21) {
                        this.textureView.setOutlineProvider(new RoundRectOutline(this.getResources().getDimensionPixelOffset(R.dimen.dp_d_12)));
                        this.textureView.setClipToOutline(true);
                    }
                    // Both the player's video size and the view's layout params become the square
                    // side.
                    this.textureView.setVideoSize(rightWidth, rightWidth);
                    RelativeLayout.LayoutParams textureLayoutP = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
                    textureLayoutP.width = rightWidth;
                    textureLayoutP.height = rightWidth;
                    this.textureView.setLayoutParams(textureLayoutP);
                    fitViewToScreen(watermarkView);
                    // Moves the teacher square left of center by the gap plus its own width, at
                    // the pair's top.
                    this.textureView.setX(halfWidth - FACE_WINDOW_MARGIN_PX - rightWidth);
                    this.textureView.setY(shareWindowHeight);
                }
                layout1v1Bg.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                break;
            }
            // In the countdown layout, the camera takes the same right-hand square as style 2, and
            // the countdown panel fills the teacher's left slot in place of the video.
            case 3: {
                int width = screenSize.x;//获取平板宽度
                int height = screenSize.y;//获取平板高度
                final int rightWidth = this.getResources().getDimensionPixelOffset(R.dimen.dp_157);
                final int FACE_WINDOW_MARGIN_PX1 = this.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                final int halfWidth = width / 2;
                final int shareWindowHeight1 = (height / 2 - rightWidth / 2);
                final int faceWindowYOffset1 = this.getResources().getDimensionPixelOffset(R.dimen.dp_m_6);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
                lp.setMargins(0, shareWindowHeight1 + this.getResources().getDimensionPixelOffset(R.dimen.dp_6), width / 2 - FACE_WINDOW_MARGIN_PX1 -
                        this.getResources().getDimensionPixelOffset(R.dimen.dp_118) - this.getResources().getDimensionPixelOffset(R.dimen.dp_34), 0);
                userInfoLayout.setLayoutParams(lp);

                View cameraView2 = this.cameraView;
                if (cameraView2 != null) {
                    RelativeLayout.LayoutParams cameraLayoutP = (RelativeLayout.LayoutParams) cameraView2.getLayoutParams();
                    cameraLayoutP.width = rightWidth;
                    cameraLayoutP.height = rightWidth;
                    cameraLayoutP.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cameraLayoutP.addRule(RelativeLayout.CENTER_VERTICAL);
                    cameraLayoutP.setMargins(halfWidth + FACE_WINDOW_MARGIN_PX1, 0, 0, faceWindowYOffset1);
                    cameraView2.setLayoutParams(cameraLayoutP);
                    mainLayout.removeView(cameraView2);
                    mainLayout.addView(cameraView2, 3, cameraLayoutP);
                }

                countdownLayout.setX(halfWidth - FACE_WINDOW_MARGIN_PX1 - rightWidth);
                countdownLayout.setVisibility(View.VISIBLE);

                countdownSeconds = 5;
                // A 5 second countdown shows as 00:05. The fixed "00:0" prefix only fits
                // single-digit seconds.
                waitTimeText.setText("00:0" + countdownSeconds);

                // A new Timer fires CountdownTimerTask every second after a one-second delay.
                // releaseResources cancels it through waitTimer.
                waitTimer = new Timer();
                CountdownTimerTask task = new CountdownTimerTask(this);
                waitTimer.schedule(task, 1000L, 1000L);
                break;
            }
        }
    }

    /**
     * The outline's size comes from the view's on-screen visible rectangle and is anchored at the
     * view's own 0,0. A view partly off screen therefore gets a rounded rectangle only as large as
     * its visible part. The radius is in pixels.
     */
    public class RoundRectOutline extends ViewOutlineProvider {
        private float radius;

        public RoundRectOutline(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            outline.setRoundRect(new Rect(0, 0, visibleRect.right - visibleRect.left - 0, visibleRect.bottom - visibleRect.top - 0), radius);
        }
    }

    /**
     * Sizes the watermark from the shorter screen side using integer math: height = side × 13 /
     * 211 and width = height × 41 / 13. A 1200 px side gives 73 by 230 px. Only RelativeLayout
     * params are handled, and they are edited in place.
     */
    private void fitViewToScreen(ImageView view) {

        int height = screenSize.y;
        int width = screenSize.x;

        int textureHeightInPort = height > width ? width : height;
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = textureHeightInPort * 13 / 211;
            params.width = params.height * 41 / 13;
        }
    }

    /**
     * Returns twice the larger of two ratios: width over 133 dp and height over 96 dp. At 2 px per
     * dp on a 1920x1200 screen that is max(1920/266, 1200/192) = max(7.22, 6.25), times 2, which
     * is about 14.44. playNextAnimation uses it as the starting scale of the Next background.
     */
    private float computeScaleFactor() {
        int width = screenSize.x;
        int height = screenSize.y;

        float result = Math.max(width / ViewUtils.dpToPx(
                        getApplicationContext(), 133.0F),
                height / ViewUtils.dpToPx(
                        getApplicationContext(), 96.0F)) * 2.0F;

        return result;
    }

    public void initWebview() {

        // Sizing runs inside post so the web view has been laid out and getWidth and getHeight
        // report real sizes.
        webView.post(() -> {
            // height is the longer screen side and width the shorter, whatever the current
            // orientation.
            int height = screenSize.x >= screenSize.y ? screenSize.x : screenSize.y;
            int width = screenSize.x >= screenSize.y ? screenSize.y : screenSize.x;
            // Integer 16:9 height for the long side: 1920/16×9 = 1080, but 2400 gives 1350.
            int textureHeightInPort = height / 16 * 9;
            int real_texture_height = -1;
            int real_texture_width = -1;
            // Screens wider than 16:9, such as 2400x1080 where 1350 > 1080, get a full 16:9 box
            // sized from the long side. Otherwise, a view taller than 16:9 of its width (1920 wide
            // and 1200 tall, so 1080 < 1200) is cut to 1080 high. If neither case applies, both
            // real sizes stay -1.
            if (textureHeightInPort > width) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                params.height = textureHeightInPort;
                params.width = height;
                real_texture_height = params.height;
                real_texture_width = params.width;
            } else if (((webView.getWidth()) / 16 * 9) < webView.getHeight()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                params.height = (webView.getWidth()) / 16 * 9;
                real_texture_width = webView.getWidth();
                real_texture_height = params.height;
                webView.setLayoutParams(params);
            }

            textureView.updateLayout(16, 9);
            // The computed height and width, or -1 each, are stored in AIClassConfig through
            // setPort and setMaxRetries.
            AIClassConfig.getInstance().setPort(real_texture_height);
            AIClassConfig.getInstance().setMaxRetries(real_texture_width);

            fitViewToScreen(watermarkView);
        });

        //webview
        webView.setBackgroundColor(0);
        // A transparent background lets views behind the web view show through.
        webView.getBackground().setAlpha(0);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        mWebSettings.setLoadWithOverviewMode(false);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        mWebSettings.setSupportMultipleWindows(true);//设置多窗口
        mWebSettings.setAppCacheEnabled(false);//关闭 Application Caches 功能
        mWebSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        mWebSettings.setGeolocationEnabled(true);//开启地理定位
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);//设置 Application Caches 缓存大小
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//设置可以使用插件
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        // Pages loaded from files may not reach other origins, even though file access itself is
        // allowed above.
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setSavePassword(false);
    }

    //Surface
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        YMLog.debug(TAG, "onSurfaceTextureAvailable,width={},height={}", i, i1);
        // A Surface is only created and handed over while a presenter exists.
        if (presenter != null) {
            videoSurface = new Surface(surfaceTexture);
            presenter.setVideoSurface(videoSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the TextureView release its SurfaceTexture now that the Surface
        // wrapping it has been released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * On finger-up, the touch point is made relative to the video texture and divided by its size
     * before going to the presenter. With the texture at (636, 443), 314 px square, a touch at
     * (793, 600) gives 0.5, 0.5. Touches outside the texture give values outside 0 to 1. The event
     * always continues to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取触摸位置
        int height = 0;
        int width = 0;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (textureView != null && textureView.isAvailable()) {
                width = textureView.getWidth();
                height = textureView.getHeight();

                float tv_x = textureView.getX();
                float tv_y = textureView.getY();
                float cur_x = ev.getX();
                float cur_y = ev.getY();
                float x_scale = cur_x - tv_x;
                float y_scale = cur_y - tv_y;

                YMLog.debug(TAG, "width = {},height={},tx={},ty={}", width, height, tv_x, tv_y);
                // A zero size, such as before layout, would divide by zero, so nothing is sent
                // then.
                if (width != 0 && height != 0 && presenter != null)
                    presenter.setVideoScale(x_scale / width, y_scale / height);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Index 0 resizes the teacher video texture. Index 1 resizes the camera window and places it
     * at the event's coordinates plus the web view's position, so those coordinates are relative
     * to the web view. Any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoWindowsMsgEvent msgEvent) {
        int status = msgEvent.getIndex();
        switch (status) {
            // teacher
            case 0:
                YMLog.debug(TAG, "onEvent->VideoWindowsMsgEvent:teacher" + ",mWebView.getWidth():" + webView.getWidth());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
                layoutParams.width = (int) msgEvent.getWidth();
                layoutParams.height = (int) msgEvent.getHeight();
                textureView.setLayoutParams(layoutParams);
                break;
            // student
            case 1:
                if (cameraView != null) {
                    RelativeLayout.LayoutParams paramsStudent = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
                    paramsStudent.width = (int) msgEvent.getWidth();
                    paramsStudent.height = (int) msgEvent.getHeight();
                    cameraView.setLayoutParams(paramsStudent);
                    cameraView.setX((float) msgEvent.getX() + webView.getX());
                    cameraView.setY((float) msgEvent.getY() + webView.getY());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewLoadComplateEvent event) {
        // The courseware page finishing its load is what lets the presenter show the prepare step.
        YMLog.debug(TAG, "Class H5 Load Completed...");
        if (presenter != null) presenter.showPrepare();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseExitEvent event) {
        YMLog.debug(TAG, "Class CourseExitEvent...");
        if (presenter != null) presenter.closePage();
    }

    @Override
    public void showUerInfoError(String errorMsg) {//只有一个确定按钮
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        // Single-button dialog with the cancel button hidden. OpenMainCallback handles the
        // confirm.
        confirmDialog = new ConfirmDialog(this, new OpenMainCallback(this));
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelVisible(false);
        confirmDialog.setContent(errorMsg);
        confirmDialog.show();
    }

    @Override
    public void showVolumeTip() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
        // Any previous volume dialog is dismissed first, so only one is ever open.
        volumeDialog = new VolumeTipDialog(this);
        volumeDialog.show();
    }

    @Override
    public void updateScriptDevList(List<EngineTreeRespMsg.EngineTreeNode> nodeList) {
    }

    private void initExitReceiver() {
        // Started at the end of onCreate and stopped in releaseResources.
        // ScreenStateListenerAdapter forwards screen state to this activity.
        screenReceiverManager = new ScreenReceiverManager(this);

        screenReceiverManager.start(new ScreenStateListenerAdapter(this));
    }

    /**
     * Builds the recorder under recordLock for a 640x480 stream at 15 fps, with a bitrate of
     * 307200 (300 × 1024), a key-frame interval of 1, profile 2 and record mode 1.
     */
    final void prepareRecording() {
        synchronized (recordLock) {
            recorder = new StreamingRecorder();
            recordConfig = RecordConfig.getInstance();
            recordConfig.setVideoSize(new FrameSize(640, 480));
            recordConfig.setStreamingEnabled(true);
            recordConfig.setVideoBitrate(307200);
            recordConfig.setFrameRate(15);
            recordConfig.setKeyFrameInterval(1);
            recordConfig.setEncoderProfile(2);
            recordConfig.setRecordMode(1);
            // These defaults are used when the camera info query throws.
            int frontOrientation = 270;
            int backOrientation = 90;
            try {
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(1, info);
                frontOrientation = info.orientation;
                Camera.getCameraInfo(0, info);
                backOrientation = info.orientation;
                YMLog.debug(TAG,
                        "camera number=" + numberOfCameras + " frontDirection = " + frontOrientation + " backDirection=" + backOrientation);
            } catch (Exception e) {
                YMLog.error(TAG, e, "prepareStreamingClient getCameraInfo");
            }
            // Flags depend on orientation: a back orientation of 90 gives 16, otherwise 64; a
            // front orientation of 90 gives 64, otherwise 16, and the front value always has bit 1
            // set. With front 270 and back 90, the results are 17 and 16.
            recordConfig.setBackCameraFlags(backOrientation == 90 ? 16 : 64);
            recordConfig.setFrontCameraFlags((frontOrientation == 90 ? 64 : 16) | 1);
            recordConfig.setRecordDirName("monkey_abc");
            // A failed prepare leaves recorder null, so startRecording does nothing afterwards.
            if (!recorder.prepare(this, recordConfig)) {
                recorder = null;
                YMLog.info(TAG, "mRecordConfig prepare,failed!!");
                return;
            }
            recorder.setCallback(new RecordFileCallback(this));
        }
    }

    final void startRecording() {
        synchronized (recordLock) {
            if (recorder != null) {
                // Output goes to a fixed directory under external storage, created when missing.
                // Each file is named with the formatted current time, an underscore and the
                // config's record file suffix.
                String dirPath = Environment.getExternalStorageDirectory().getPath() + "/monkey_abc/";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String filePath = dirPath + DateUtil.formatDateTime(System.currentTimeMillis()) + "_"
                        + AIClassConfig.getInstance().getRecordFileSuffix();
                recorder.setOutputPath(filePath);
                recorder.start();
            }
        }
    }

    /**
     * Cleanup is skipped while any enabled award box has not opened yet, which keeps the reward on
     * screen until every enabled box reports opened.
     */
    final void clearNativeAnim() {
        int size = nativeAnimLayout.getChildCount();

        boolean clearAll = true;
        for (int i = 0; i < size; i++) {
            View child = nativeAnimLayout.getChildAt(i);
            if (child instanceof AwardBoxView) {
                AwardBoxView boxView = (AwardBoxView) child;
                if (boxView.isAwardEnabled() && !boxView.isOpened()) {
                    clearAll = false;
                }
            }
        }

        if (clearAll) {
            boolean clearPresenter = false;
            // Each SVGA child is hidden and stopped. Award boxes release their images through
            // clearImage, and other animations drop their drawable.
            for (int i = 0; i < size; i++) {
                View child = nativeAnimLayout.getChildAt(i);
                if (child instanceof SVGAImageView) {
                    child.setVisibility(View.GONE);
                    SVGAImageView anim = (SVGAImageView) child;
                    anim.stopAnimation();

                    // clearPresenter is set only for a child that is both an SVGAImageView and an
                    // AwardBoxView.
                    if (child instanceof AwardBoxView) {
                        ((AwardBoxView) child).clearImage();
                        clearPresenter = true;
                    } else {
                        anim.setImageDrawable(null);
                    }
                }
            }
            // Every child is removed, not only the animations.
            nativeAnimLayout.removeAllViews();
            YMLog.debug(TAG, "mNativeAnimLayout clear finish...size={}", nativeAnimLayout.getChildCount());

            if (blackBgView != null) {
                blackBgView.setVisibility(View.GONE);
            }
            // Only clearing an award animation moves the presenter to the next module. Any clear
            // turns the loading state off again.
            if (presenter != null) {
                if (clearPresenter) {// is award animation
                    presenter.nextModule();
                }
                presenter.setLoadingVisible(false);
            }
        }
    }

    /**
     * A slot from 0 to 2 clears its flag, and cleanup runs only when all three flags are false.
     * With a coin count of 2, finishing slot 0 waits and finishing slot 1 cleans up. Any other
     * slot value cleans up at once.
     */
    final void onAwardSlotFinished(int slot) {
        if (slot >= 0 && slot < 3) {
            awardSlotFlags[slot] = false;
            // 所有宝箱都结束后才清理
            boolean allFinished = true;
            for (boolean flag : awardSlotFlags) {
                if (flag) {
                    allFinished = false;
                    break;
                }
            }
            if (allFinished) {
                YMLog.debug(TAG, "performReceiveGoldCoinAnimator clear");
                clearNativeAnim();
            } else {
                YMLog.debug(TAG, "performReceiveGoldCoinAnimator wait");
            }
            return;
        }
        clearNativeAnim();
    }

    /**
     * Each known module type maps to its loading animation asset; any other type returns null.
     */
    final String getLoadingSvgaPath() {
        String path;
        switch (moduleType) {
            case 1:
                path = "native_anim/loading_musicTime_1-49.svga";
                break;
            case 4:
                path = "native_anim/loading_gameTime_1-49.svga";
                break;
            case 12:
                path = "native_anim/loading_storyTime_1-49.svga";
                break;
            case 13:
                path = "native_anim/loading_nurseryTime_1-49.svga";
                break;
            case 14:
                path = "native_anim/loading_artTime_1-49.svga";
                break;
            case 15:
                path = "native_anim/loading_readingTime_1-49.svga";
                break;
            case 16:
                path = "native_anim/loading_adventureTime_1-49.svga";
                break;
            default:
                path = null;
                break;
        }
        return path;
    }

    // 开始下一模块
    final void onLessonOverNext(int courseCoinsCount) {
        // All audio and the auto-advance countdown stop before deciding where to go.
        YMMp3Player.getInstance().stopAll();
        downCountText.setVisibility(View.INVISIBLE);
        cancelCountDown();
        // When getRetryDelay is 1 and the next module is a game (type 4), the game starts inside
        // this activity: its entry is recorded and tracked, the result views are hidden and the
        // presenter shows the submodule's tip. Any other following module finishes with
        // RESULT_CODE_NEXT.
        if (AIClassConfig.getInstance().getRetryDelay() == 1) {
            CourseSubModuleModel subModule = ClassManager.getInstance().getNextSubModuleModel();

            YMLog.debug(TAG, "ClickLessonOverNext...moduleLid={}", subModule != null ? subModule.getSubmoduleRefLid() : null);
            if (subModule == null) {
                exitClass(courseCoinsCount);// 所有模块都已经完成，退出
            } else {
                CourseModuleModel moduleModel = ClassManager.getInstance().findModuleBySubmoduleRefLid(subModule.getSubmoduleRefLid());
                if (moduleModel != null) {
                    if (moduleModel.getModuleType() == 4) {
                        // 跳转到Game模块
                        ClassManager.getInstance().recordEnterClass(4);

                        // Reports the game entry to Sensors Analytics. A JSON error is only
                        // printed and does not stop the switch.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ClassType", "Game");
                            SensorsDataAPI.sharedInstance().track("EnterClass", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Brings back the class exit button and hides the result page, its running
                        // animations and the Next overlay.
                        exitButton.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.GONE);
                        resultMonkeyView.stopAnimation(true);
                        flowersDropView.stopAnimation(true);

                        nextParentLayout.setVisibility(View.GONE);

                        if (presenter != null) {
                            presenter.showTip(subModule.getSubmoduleRefLid());
                        }
                    } else {
                        YMLog.debug(TAG, "next module is no game...");
                        // releaseResources runs before finishing. onDestroy calls it again and
                        // finds its fields already null.
                        releaseResources();
                        finishWithResult(courseCoinsCount);
                    }
                } else {
                    YMLog.debug(TAG, "next module is null");
                    exitClass(courseCoinsCount);
                }
            }
        } else {
            // In the other mode, any remaining submodule finishes with RESULT_CODE_NEXT, and
            // having none left exits the class.
            CourseSubModuleModel subModule = ClassManager.getInstance().getNextSubModuleModel();
            YMLog.debug(TAG, "ClickLessonOverNext...moduleLid={}", subModule != null ? subModule.getSubmoduleRefLid() : null);

            if (subModule == null) {
                exitClass(courseCoinsCount);
            } else {
                releaseResources();
                finishWithResult(courseCoinsCount);
            }
        }
    }

    /**
     * Requests portrait before finishing and returns RESULT_CODE_FINISH with the coin count.
     */
    @Override
    public void exitClass(int courseCoinsCount) {
        releaseResources();
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent data = new Intent();
        data.putExtra("coin_count", courseCoinsCount);
        setResult(RESULT_CODE_FINISH, data);
        finish();
        if (isNewProcess) {
            System.exit(0);
        }
    }

    /**
     * Unlike exitClass, this does not request portrait or call releaseResources itself; callers
     * here release first.
     */
    private void finishWithResult(int courseCoinsCount) {
        Intent data = new Intent();
        data.putExtra("coin_count", courseCoinsCount);
        if (isNewProcess) {
            // The separate process also returns its current submodule id, since that process's
            // ClassManager state ends with the System.exit below.
            data.putExtra("current_sub_module_id", ClassManager.getInstance().getCurrentSubmoduleRefLid());
        }
        setResult(RESULT_CODE_NEXT, data);
        finish();
        if (isNewProcess) {
            System.exit(0);
        }
    }

    private void cancelCountDown() {
        if (downCountTimer != null) {
            downCountTimer.cancel();
            downCountTimer = null;
        }
    }

    /**
     * Runs for 6000 ms with 1000 ms ticks, and CountdownTimer receives the coin count.
     * cancelCountDown stops it and clears the field.
     */
    final void startCountDown(int courseCoinsCount) {
        downCountTimer = new CountdownTimer(this, 6000L, 1000L, courseCoinsCount);
        downCountTimer.start();
        YMLog.debug(TAG, "next begin downCount 5 seconds");
    }

    /**
     * Acts only once all three boxes are keyed by delay. Each box animates after its own delay in
     * ascending order, the box music starts at once, and the map is cleared so a repeat call does
     * nothing until it is filled again.
     */
    final void playAwardBoxes() {
        if (awardBoxByTime.size() == 3) {
            for (Map.Entry<Long, AwardBoxView> e : awardBoxByTime.entrySet()) {
                playAwardBoxAnimation(e.getValue(), e.getKey());
            }
            YMMp3Player.getInstance().playRaw("box_bgm1", R.raw.box_bgm, "box_bgm", new ActivityMp3PlayerListener(this));
            awardBoxByTime.clear();
        }
    }

    /**
     * After delay ms, the box shrinks from 3.4x through 1.6x and 0.7x to 1x over 600 ms. At the
     * same time it fades in over 200 ms and slides over 400 ms from 120 dp right and 120 dp above
     * its current position.
     */
    private void playAwardBoxAnimation(AwardBoxView v, long delay) {
        if (v != null) {
            v.postDelayed(() -> {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 3.4f, 1.6f, .7f, 1f);
                scaleX.setDuration(600);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 3.4f, 1.6f, .7f, 1f);
                scaleY.setDuration(600);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, .5f, 1f);
                alpha.setDuration(200);
                YMLog.debug(TAG, "v.getX() = {}", v.getX());
                ObjectAnimator x = ObjectAnimator.ofFloat(v, "translationX", v.getX() + ViewUtils.dpToPx(120), v.getX() + ViewUtils.dpToPx(85), v.getX() + 0, v.getX() + 0);
                x.setDuration(400);

                ObjectAnimator y = ObjectAnimator.ofFloat(v, "translationY", v.getY() - ViewUtils.dpToPx(120), v.getY() - ViewUtils.dpToPx(48), v.getY() - 0, v.getY() - 0);
                y.setDuration(400);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(alpha, scaleX, scaleY, x, y);

                // AwardBoxAnimatorListener receives the animated box.
                set.addListener(new AwardBoxAnimatorListener(this, v));
                set.start();
            }, delay);
        }

    }

    /**
     * Plays playCount avatar pulses one after another, and only the final pulse of the last slot
     * is flagged as last. With playCount 3 and isLastSlot true the flags are false, false, true.
     * With 0, no pulse is added.
     */
    void performReceiveGoldCoinAnimator(int playCount, boolean isLastSlot, int coinSource) {
        YMLog.debug(TAG, "performReceiveGoldCoinAnimator,count={}", playCount);
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < playCount; i++) {
            if (i == playCount - 1 && isLastSlot) {
                animatorList.add(createStarScaleAnimator(true, coinSource));
            } else {
                animatorList.add(createStarScaleAnimator(false, coinSource));
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Playing sequentially lets each coin show as a separate bump of the badge.
        animatorSet.playSequentially(animatorList);
        animatorSet.addListener(new CoinAnimatorListener(this, isLastSlot));
        animatorSet.start();
    }

    // 头像区域先放大再缩回
    private AnimatorSet createStarScaleAnimator(boolean isLast, int coinSource) {
        // Each pulse takes 33 ms to scale up and 66 ms to scale down, about 99 ms in all, so three
        // pulses last about 297 ms. CoinAnimListener gets the last flag and the coin source.
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(userInfoLayout, "scaleX", 1.0F, 2.0F);
        scaleUpX.setDuration(33L);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(userInfoLayout, "scaleY", 1.0F, 2.0F);
        scaleUpY.setDuration(33L);
        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleUpX, scaleUpY);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(userInfoLayout, "scaleX", 2.0F, 1.0F);
        scaleDownX.setDuration(66L);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(userInfoLayout, "scaleY", 2.0F, 1.0F);
        scaleDownY.setDuration(66L);
        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(scaleDownX, scaleDownY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleUpSet, scaleDownSet);
        animatorSet.addListener(new CoinAnimListener(this, isLast, coinSource));
        return animatorSet;
    }

    /**
     * Moves the flying star to the star icon's on-screen position, shrinking it to 0.7x over 280
     * ms, after which RemoveViewRunnable runs. The target is offset by 40% of the star's own size
     * (0.8/2), so a 100 px star aims 40 px up and left of the icon.
     */
    void performStarFlyinAnim(ImageView starView) {
        YMLog.debug(TAG, "performStarFlyinAnmi play...");
        int[] location = new int[2];
        starImage.getLocationOnScreen(location);
        starView.animate().x(location[0] - starView.getWidth() * 0.8F / 2.0F).y(location[1] - starView.getHeight() * 0.8F / 2.0F)
                .scaleX(0.7F).scaleY(0.7F).setDuration(280L).withEndAction(new RemoveViewRunnable(this, starView)).start();
        // The fade is requested with a 200 ms delay and an 80 ms duration, so it ends at 280 ms
        // together with the move.
        starView.animate().alpha(0.0F).setDuration(80L).setStartDelay(200L).withEndAction(new NoOpRunnable(this)).start();
    }

    private void playNextAnimation(int courseCoinCount, int currentModuleType) {
        // Resets the click guard only when it is set, so every result starts with it false.
        isOnClickNext.compareAndSet(true, false);

        YMLog.debug(TAG, "courseLevel:{},currentModuleType:{}, mIsOnClickNext;{},,begin to execute next animation,prepare to enter lesson()", courseLevel, moduleType, isOnClickNext.get());
        nextParentLayout.setVisibility(View.VISIBLE);

        nextText.setText("Next");
        Typeface typeface = FontManager.getTypeface("FZCY");
        nextText.setTypeface(typeface);
        nextArrowImage.setImageResource(R.mipmap.vertical_right_arrow);
        // The click listener receives the coin count for the module it starts.
        nextClickLayout.setOnClickListener(new ModuleAutoStartClickListener(this, courseCoinCount));

        // The background starts enlarged by computeScaleFactor, about 14x on a 1920x1200 screen at
        // 2 px per dp, and shrinks to 1x over 1000 ms. LoadingAnimatorListener receives the coin
        // count.
        final float scaleM = computeScaleFactor();
        nextDoneIcon.setImageResource(R.mipmap.done);
        setNextImages(nextImage, nextBgImage, false);

        ObjectAnimator nextBgScaleXAnimator = ObjectAnimator.ofFloat(nextBgImage, "scaleX", scaleM, 1f);
        ObjectAnimator nextBgScaleYAnimator = ObjectAnimator.ofFloat(nextBgImage, "scaleY", scaleM, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(nextBgScaleXAnimator, nextBgScaleYAnimator);
        animatorSet.addListener(new LoadingAnimatorListener(this, courseCoinCount));

        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * isLoading chooses the loading picture over the Next picture, and the background is the same
     * either way. A module type outside the listed cases leaves both ids at -1, so both views keep
     * their current images.
     */
    private void setNextImages(ImageView nextImage, ImageView bgImageView, boolean isLoading) {
        int resId = -1;
        int bgId = -1;
        switch (moduleType) {
            case 1:
                resId = isLoading ? R.mipmap.music_loading : R.mipmap.music_time_next;
                bgId = R.mipmap.music_loading_bg;
                break;
            case 4:
                resId = isLoading ? R.mipmap.game_loading : R.mipmap.game_time_next;
                bgId = R.mipmap.game_loading_bg;
                break;
            case 12:
                resId = isLoading ? R.mipmap.store_loading : R.mipmap.story_time_next;
                bgId = R.mipmap.store_loading_bg;
                break;
            case 13:
                resId = isLoading ? R.mipmap.nursery_time : R.mipmap.nursery_time_next;
                bgId = R.mipmap.nursery_time_bg;
                break;
            case 14:
                resId = isLoading ? R.mipmap.art_time : R.mipmap.art_time_next;
                bgId = R.mipmap.art_time_bg;
                break;
            case 15:
                resId = isLoading ? R.mipmap.reading_time : R.mipmap.reading_time_next;
                bgId = R.mipmap.reading_time_bg;
                break;
            case 16:
                resId = isLoading ? R.mipmap.adventure_time : R.mipmap.adventure_time_next;
                bgId = R.mipmap.adventure_time_bg;
                break;
        }

        if (nextImage != null && resId != -1) {
            nextImage.setImageResource(resId);
        }

        if (bgImageView != null && bgId != -1) {
            bgImageView.setImageResource(bgId);
        }
    }

    /**
     * An inner class so it can reach the presenter. In the separate process the course-exit
     * event cannot arrive through EventBus, so it comes as this broadcast and closes the class.
     */
    private class ExitBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("com.evrirex.yummy.app.action_new_class_exit".equals(intent.getAction())) {
                YMLog.info(TAG, "get new class exit broadcast");
                if (presenter != null) presenter.closePage();
            }
        }
    }

    /**
     * Shows the result page for the last module: the Next button gets the coin count, the class
     * exit button hides, and the result layout appears with its music, the monkey intro and the
     * flower drop.
     */
    private void showLessonOverNext(int courseCoinsCount) {
        nextButtonLayout.setOnClickListener(new ModuleClickListener(this, courseCoinsCount));

        exitButton.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        YMLog.debug(TAG, "Show Lesson Over Next...moduleLid={}", AIClassConfig.getInstance().getCourseName());

        YMMp3Player.getInstance().playRaw("audio_next_bgm1", R.raw.audio_next_bgm, "audio_next_bgm", new AudioPlayerListener(
                this));

        resultMonkeyView.playIntro();

        flowersDropView.playAnimation("flowers_drop_result_3");
    }

}
