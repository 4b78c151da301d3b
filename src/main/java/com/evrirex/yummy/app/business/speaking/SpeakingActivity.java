/*
 * Speaking-lesson screen that binds its views in onCreate, builds its presenter from the launch
 * extras and carries out the presenter's display calls. Most animation and update calls are
 * wrapped in small package-private Runnables and listeners, such as ExcellentAnimTask and
 * SpeedTextUpdater, which read the package-private view fields directly and run through
 * runOnUiThread or a view post. Screen metrics are adapted with ScreenAdapter before the layout is
 * inflated and again on each resume, and restored on each pause. The lesson ends through exitClass
 * or speakingAllEnd, which return the coin count to the caller under RESULT_CODE_FINISH or
 * RESULT_CODE_NEXT.
 */
package com.evrirex.yummy.app.business.speaking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.aiclass.VolumeTipDialog;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.cache.CacheConfig;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.common.svga.ResultMonkeyView;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.ScreenAdapter;
import com.evrirex.yummy.app.util.ViewUtils;
import com.evrirex.yummy.app.widget.anmi.LoadingTipsImageView;

import java.lang.reflect.Method;
import java.util.List;

/*
 * SpeakingActivity 口语学习界面。
 * */
public class SpeakingActivity extends MVPBaseActivity<SpeakingView, SpeakingPresenter> implements SpeakingView {
    /**
     * Result codes for the caller: NEXT is set by speakingAllEnd and FINISH by exitClass, and both
     * come with a coin_count extra.
     */
    public static final int RESULT_CODE_NEXT = 1001;
    public static final int RESULT_CODE_FINISH = 1002;
    /**
     * View fields without private are read directly by helper classes in this package, so renaming
     * or retyping them affects those classes too.
     */
    RelativeLayout mainLayout;
    ScrollView quizLayout;
    LinearLayout starsLayout;
    /**
     * Hidden once showModuleLoadingTips runs.
     */
    SVGAImageView loadingView;
    private ImageView starImage;
    ImageView speedTypeImage;
    TextView speedText;
    LinearLayout speedLayout;
    TextView progressText;
    FrameLayout progressLayout;
    private ImageView allEndImage;
    ImageButton exitClassButton;
    private ImageButton resultExitButton;
    ProgressBar loadingProgress;
    TextView loadingSpeedText;
    private TextView starCountText;
    private LinearLayout moduleTipsLayout;
    /**
     * Shared by the excellent and good-job animations; each plays once here, and its callback sets
     * the view back to GONE.
     */
    SVGAImageView excellentView;
    private ResultMonkeyView resultView;
    CustomSVGAImageView resultBgLightView;
    CustomSVGAImageView resultFrontView;
    CustomSVGAImageView yanhuaView1;
    CustomSVGAImageView yanhuaView2;
    CustomSVGAImageView yanhuaView3;
    private ImageView bgImage;
    private String courseName;
    RelativeLayout resultLayout;
    private LinearLayout resultNextButton;
    RelativeLayout pauseLayout;

    /**
     * Kept so that showVolumeTip and onDestroy can dismiss a dialog that is still open.
     */
    private VolumeTipDialog volumeDialog;

    private int currentIndex = 0;

    /**
     * Builds the launch intent, whose extra keys must match those read in createPresenter and
     * setUp. This overload puts no coin_count, so createPresenter falls back to 0.
     */
    public static Intent getStartIntent(Context context, String scheduleId, String moduleId,
                                        int submoduleId, boolean isLoadingShowTips, String courseName) {
        Intent intent = new Intent(context, SpeakingActivity.class);
        intent.putExtra("schedule_ref_lid", scheduleId);
        intent.putExtra("module_lid", moduleId);
        intent.putExtra("submodule_step", submoduleId);
        intent.putExtra("is_loading_show_tips", isLoadingShowTips);
        intent.putExtra("course_name", courseName);
        return intent;
    }

    /**
     * Same as the overload above, plus coin_count, the starting coin count that createPresenter
     * reads.
     */
    public static Intent getStartIntent(Context context, String scheduleId, String moduleId,
                                        int submoduleId, int coinCount, boolean isLoadingShowTips, String courseName) {
        Intent intent = new Intent(context, SpeakingActivity.class);
        intent.putExtra("schedule_ref_lid", scheduleId);
        intent.putExtra("module_lid", moduleId);
        intent.putExtra("submodule_step", submoduleId);
        intent.putExtra("coin_count", coinCount);
        intent.putExtra("is_loading_show_tips", isLoadingShowTips);
        intent.putExtra("course_name", courseName);
        return intent;
    }

    /**
     * Moves the view down by 60dp over 300ms. showModuleLoadingTips first lifts the tip by the
     * same 60dp, so this slides it back to where the layout placed it.
     */
    final void slideTipsUp(View tips) {
        tips.animate().yBy(ViewUtils.dpToPx(this, 60f)).setDuration(300).start();
    }

    /**
     * Sizes the watermark from the window height and keeps a 41:13 width-to-height ratio: for a
     * height of 1080, lp.height is 1080*13/211 = 66 and lp.width is 66*41/13 = 208. Views whose
     * params are not RelativeLayout params are left unchanged.
     */
    private void resizeWatermark(float height, ImageView waterMaskView) {
        if (waterMaskView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) waterMaskView.getLayoutParams();
            lp.height = (int) (height * 13f / 211f);
            lp.width = (lp.height) * 41 / 13;
        }
    }

    @Override
    public void cancelTipsAnmi() {
        // Posted through runOnUiThread so the presenter may call this from any thread.
        runOnUiThread(new TipsAnimTask(this));
    }

    /**
     * Compares the screen against a 16:9 shape and only logs the ratio; nothing else uses the
     * value.
     */
    public void checkScale() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Point outPoint = new Point();
        // getRealSize, available from API 19, includes the system decoration areas; older versions
        // fall back to getSize.
        if (Build.VERSION.SDK_INT >= 19) {
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            wm.getDefaultDisplay().getSize(outPoint);
        }
        YMLog.debug("SpeakingActivity",
                "outPoint.x={},outPoint.y={},dm.heightPixels={},dm.widthPixels={}",
                outPoint.x,
                outPoint.y,
                dm.heightPixels,
                dm.widthPixels);
        // outPoint.y / 9 is integer division done before the double math: for y=1080 and x=2340 it
        // gives 120*16 = 1920, then 1920.0/2340 ≈ 0.82.
        double scale = outPoint.y / 9 * 16 * 1.0 / outPoint.x;

        YMLog.debug("SpeakingActivity", "scale={}", scale);
    }

    @Override
    public void displayBackgound(int bgResourceId) {
        ImageLoader.loadImage(this, bgResourceId, bgImage);
    }

    @Override
    public void displayCoinFly(int count, Runnable callback) {
        // Posts one CompletionTask per coin, 180ms apart, each given its index and the total: for
        // count 3 they run at 0, 180 and 360ms. With a count of 0 or less nothing is posted and
        // callback is not handed on.
        for (int i = 1; i <= count; i++) {
            mainLayout.postDelayed(new CompletionTask(this, i, count, callback), 180 * (i - 1));
        }
    }

    @Override
    public void displayExcellentAnmi(Runnable onFinish) {
        // Posted to the UI thread; the chain that ExcellentAnimTask starts ends by hiding
        // excellentView and running onFinish.
        runOnUiThread(new ExcellentAnimTask(this, onFinish));
    }

    @Override
    public void displayGoodjobAnmi(Runnable onFinish) {
        // Same flow as displayExcellentAnmi, but with the good-job asset in the same
        // excellentView.
        runOnUiThread(new GoodjobAnimTask(this, onFinish));
    }

    @Override
    public void displayRoundFinishAnmi(int round, Runnable onFinish) {
        runOnUiThread(new BigStarAnimTask(this, round, onFinish));
    }

    @Override
    public void displayTipsAnim() {
        runOnUiThread(new MonkeyTipsTask(this));
    }

    @Override
    public void exitClass(int coinCount) {
        // Forces portrait before finishing, then returns the coin count under RESULT_CODE_FINISH.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = new Intent();
        intent.putExtra("coin_count", coinCount);
        setResult(RESULT_CODE_FINISH, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity here; it asks the
        // presenter to show the pause tips instead.
        super.presenter.showPauseTips();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the current configuration; no views are rebuilt on a configuration change.
        YMLog.debug("SpeakingActivity", "configuration - before：{}", getResources().getConfiguration().toString());

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The ActivityInfo start and end trace calls bracket the whole of onCreate.
        ActivityInfo.startTraceActivity(SpeakingActivity.class.getName());
        super.onCreate(savedInstanceState);
        YMLog.debug("SpeakingActivity", "configuration - before：{}",
                getResources().getConfiguration().toString());
        // On API 28 and later the window gets a translucent status bar, no title and drawing into
        // short-edge display cutouts; requestWindowFeature has to come before the setContentView
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attr);
        } else {
            // 旧版本系统通过反射设置额外的窗口标志
            try {
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                method.invoke(getWindow(), 0x00000100 | 0x00000200 | 0x00000400);
            } catch (Exception e) {
                // A missing method or a failed invoke only logs a warning, and setup goes on.
                YMLog.warn("SpeakingActivity", "addExtraFlags not found.");
            }
        }


        // Keeps the screen on and hides the status bar for the whole lesson.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setFullScreenUi();
        YMLog.debug("SpeakingActivity", "onStart - before,density = {}",
                this.getResources().getDisplayMetrics().density);
        // Adapted before setContentView so that the layout is inflated with the adapted metrics;
        // density is logged before and after for comparison.
        ScreenAdapter.adapt(this, 375, 0);
        YMLog.debug("SpeakingActivity", "onStart - after,density = {}",
                this.getResources().getDisplayMetrics().density);
        setContentView(R.layout.activity_speaking);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        moduleTipsLayout = (LinearLayout) findViewById(R.id.layout_module_tips_loading);
        quizLayout = (ScrollView) findViewById(R.id.layout_quiz);
        quizLayout.setOnTouchListener(new NoopTouchListener(this));
        starsLayout = (LinearLayout) findViewById(R.id.layout_stars);
        loadingView = (SVGAImageView) findViewById(R.id.svga_loading);
        starImage = (ImageView) findViewById(R.id.image_star);
        ImageLoader.loadImage(this, R.mipmap.banana_coin, starImage);
        speedTypeImage = (ImageView) findViewById(R.id.img_speed_type);
        speedText = (TextView) findViewById(R.id.text_speed);
        speedLayout = (LinearLayout) findViewById(R.id.layout_speed);
        progressText = (TextView) findViewById(R.id.text_progress);
        progressLayout = (FrameLayout) findViewById(R.id.text_progress_layout);
        allEndImage = (ImageView) findViewById(R.id.image_all_end);
        ImageLoader.loadImage(this, R.mipmap.icon_speaking_the_end, allEndImage);

        // These three stars start gray; showRoundStarIndex later loads the colored star into a
        // child of starsLayout.
        ImageLoader.loadImage(this, R.mipmap.icon_speaking_star_gray, (ImageView) findViewById(R.id.icon_speaking_starIV1));
        ImageLoader.loadImage(this, R.mipmap.icon_speaking_star_gray, (ImageView) findViewById(R.id.icon_speaking_starIV2));
        ImageLoader.loadImage(this, R.mipmap.icon_speaking_star_gray, (ImageView) findViewById(R.id.icon_speaking_starIV3));
        ImageLoader.loadImage(this, R.mipmap.icon_btn_arrow, (ImageView) findViewById(R.id.icon_btn_arrowIV));
        ImageLoader.loadImage(this, R.mipmap.icon_class_back, (ImageView) findViewById(R.id.icon_class_backIV));
        ImageLoader.loadImage(this, R.mipmap.icon_class_continue, (ImageView) findViewById(R.id.icon_class_continueIV));

        exitClassButton = (ImageButton) findViewById(R.id.button_exit_class);
        resultExitButton = (ImageButton) findViewById(R.id.button_result_exit_class);
        loadingSpeedText = (TextView) findViewById(R.id.text_loading_speed);
        loadingProgress = (ProgressBar) findViewById(R.id.progress_loading);

        // One typeface is shared by the progress text and the star-count text.
        Typeface tf = FontManager.getTypeface("FZCY");
        progressText.setTypeface(tf);

        starCountText = (TextView) findViewById(R.id.text_star_count);
        starCountText.setTypeface(tf);

        // Must be bound before any display*Anmi call, since the animation chains read it from this
        // field.
        excellentView = (SVGAImageView) findViewById(R.id.svga_speaking_excellent);

        bgImage = (ImageView) findViewById(R.id.image_bg);
        ImageLoader.loadImage(this, R.mipmap.bg_speaking_repeat, bgImage);

        resultView = (ResultMonkeyView) findViewById(R.id.svga_result);

        resultBgLightView = (CustomSVGAImageView) findViewById(R.id.svga_result_bg_light);
        resultFrontView = (CustomSVGAImageView) findViewById(R.id.svga_result_front);

        yanhuaView1 = (CustomSVGAImageView) findViewById(R.id.svga_result_yanhua_1);
        yanhuaView2 = (CustomSVGAImageView) findViewById(R.id.svga_result_yanhua_2);
        yanhuaView3 = (CustomSVGAImageView) findViewById(R.id.svga_result_yanhua_3);

        resultNextButton = (LinearLayout) findViewById(R.id.button_result_next);
        resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
        pauseLayout = (RelativeLayout) findViewById(R.id.layout_pause);
        findViewById(R.id.button_exit_class).setOnClickListener(new ExitClassClickListener(this));
        resultExitButton.setOnClickListener(new ResultExitClickListener(this));
        // The window height in pixels drives the watermark size; see resizeWatermark.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        resizeWatermark(dm.heightPixels, (ImageView) findViewById(R.id.iv_speak_watermark));
        checkScale();
        // Runs last, after every view field is bound, because SpeakingPanel receives this
        // activity.
        setUp();
        ActivityInfo.endTraceActivity(SpeakingActivity.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a volume dialog that is still open, so it is not left showing after the
        // activity is destroyed.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    @Override
    protected void onPause() {

        ActivityInfo.pauseActivity(SpeakingActivity.class.getName());
        super.onPause();

        // Paired with ScreenAdapter.adapt in onResume: restoreAll runs on every pause and adapt on
        // every resume.
        ScreenAdapter.restoreAll(this);
        YMLog.debug("SpeakingActivity", "onPause...");
        YMLog.debug("SpeakingActivity", "onPause,density = {}",
                this.getResources().getDisplayMetrics().density);
        ActivityInfo.endPauseActivity(SpeakingActivity.class.getName());

    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(SpeakingActivity.class.getName());
        super.onRestart();
        YMLog.debug("SpeakingActivity", "onRestart...");
        YMLog.debug("SpeakingActivity", "onRestart,density = {}",
                this.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(SpeakingActivity.class.getName());
        super.onResume();
        YMLog.debug("SpeakingActivity", "onResume...");
        YMLog.debug("SpeakingActivity", "onResume - before,density = {}",
                this.getResources().getDisplayMetrics().density);
        // Adapts again after restoreAll in onPause. onCreate also adapts once before inflation, so
        // the first resume adapts a second time.
        ScreenAdapter.adapt(this, 375, 0);
        YMLog.debug("SpeakingActivity", "onResume - after,density = {}",
                this.getResources().getDisplayMetrics().density);
        ActivityInfo.endResumeTrace(SpeakingActivity.class.getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(SpeakingActivity.class.getName());
        super.onStart();
        ActivityInfo.endStartTrace(SpeakingActivity.class.getName());

    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        YMLog.debug("SpeakingActivity", "onStop...");
        YMLog.debug("SpeakingActivity", "onStop,density = {}",
                this.getResources().getDisplayMetrics().density);
    }

    /**
     * Parses the monkey loading animation; SpeakingPanel receives the result along with the
     * schedule and module ids from the launch intent.
     */
    public void setUp() {
        String scheduleId = getIntent().getStringExtra("schedule_ref_lid");
        String moduleId = getIntent().getStringExtra("module_lid");

        new SVGAParser(this).parse("native_anim/monkey_loading.svga",
                new SpeakingPanel(this, scheduleId, moduleId));
    }

    @Override
    public void showAllEnd() {
        allEndImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showModuleLoadingTips(int index) {
        // Swaps the loading animation for the module tips and their mask.
        loadingView.setVisibility(View.GONE);
        moduleTipsLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.view_tips_mask).setVisibility(View.VISIBLE);

        LoadingTipsImageView tips1 = (LoadingTipsImageView) findViewById(R.id.image_module_tips_1);
        LoadingTipsImageView tips2 = (LoadingTipsImageView) findViewById(R.id.image_module_tips_2);

        int tipsResId1, tipsResId2;
        tipsResId1 = R.mipmap.icon_module_speaking_time_1;
        tipsResId2 = R.mipmap.icon_module_speaking_time_2;
        tips1.setImageResource(tipsResId1);
        tips2.setImageResource(tipsResId2);
        // Pivots sit at the top center, and tips1's width is used for both tips.
        tips1.setPivotX(tips1.getWidth() / 2);
        tips1.setPivotY(0);
        tips2.setPivotX(tips1.getWidth() / 2);
        tips2.setPivotY(0);
        // Both tips are lifted 60dp. slideTipsUp brings tips1 back down at once, while tips2 is
        // handed to LoadingTipsHideTask 100ms later.
        tips1.setY(tips1.getY() - ViewUtils.dpToPx(this, 60f));
        tips2.setY(tips2.getY() - ViewUtils.dpToPx(this, 60f));
        slideTipsUp(tips1);
        tips1.playIntro();
        moduleTipsLayout.postDelayed(new LoadingTipsHideTask(this, tips2), 100);
    }

    @Override
    public void showPauseTips() {
        // The listeners are set on every call and replace those from earlier calls.
        pauseLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_back).setOnClickListener(new PauseBackClickListener(this));
        findViewById(R.id.layout_continue).setOnClickListener(new PauseContinueClickListener(this));
    }

    public void showRepeatQuiz(List<SpeakingMsg.SpeakingExercise> exercises) {
    }

    @Override
    public void showResult(int coinCount, Runnable onFinish) {
        // In debug mode RevealTask also runs after 5 seconds without a click; the click listener
        // below is set either way.
        if (CacheConfig.debugMode) {
            resultNextButton.postDelayed(new RevealTask(this, onFinish), 5000);
        }

        resultNextButton.setOnClickListener(new ClickRevealListener(this, onFinish));

        // Hides the in-lesson exit button while the result is up, then starts the result music and
        // the layered result animations.
        exitClassButton.setVisibility(View.GONE);
        YMMp3Player.getInstance().playRaw("audio_next_bgm1", R.raw.audio_next_bgm, "audio_next_bgm", new SpeakingMp3Listener(this));

        resultLayout.setVisibility(View.VISIBLE);
        resultView.playIntro();

        resultBgLightView.loadSvga("native_anim/monkey_result_bg_light.svga",
                new PrimarySvgaListener(this));

        resultFrontView.loadSvga("native_anim/monkey_result_front.svga",
                new SecondarySvgaListener(this));

        yanhuaView1.loadSvga("native_anim/monkey_result_yanhua_1.svga",
                new FinishSvgaListener(this));

        // yanhuaView2 and yanhuaView3 are not loaded here; YanhuaTask is posted on yanhuaView3
        // 150ms after the others start.
        yanhuaView3.postDelayed(new YanhuaTask(this), 150);
    }

    @Override
    public void showRoundStarIndex(int index) {
        // index is 1-based: index 1 colors child 0 of starsLayout.
        if (starsLayout != null) {
            ImageLoader.loadImage(this, R.mipmap.icon_speaking_star, (ImageView) starsLayout.getChildAt(index - 1));
        }
    }

    @Override
    public void showSpeaking() {
        runOnUiThread(new ShowResultTask(this));

    }

    @Override
    public void showVolumeTip() {
        // Any earlier dialog is dismissed first, so at most one dialog from this method is
        // showing.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
        volumeDialog = new VolumeTipDialog(this);
        volumeDialog.setSpeakMode(true);
        volumeDialog.show();
    }

    @Override
    public void speakingAllEnd(int coinCount) {
        // Hides the result screen and returns the coin count under RESULT_CODE_NEXT.
        resultLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("coin_count", coinCount);
        this.setResult(RESULT_CODE_NEXT, intent);
        this.finish();
    }

    @Override
    public void updateLoadingProgress(int progress) {
        // Progress and speed updates are posted to the UI thread, so callers need not be on it.
        runOnUiThread(new ProgressUpdateTask(this, progress));
    }

    @Override
    public void updateLoadingSpeed(long speedKbps) {
        runOnUiThread(new SpeedTextUpdater(this, speedKbps));
    }

    @Override
    public void updateStarCount(int starCount) {
        // Unlike the update methods above, this sets the text directly, so it must be called on
        // the UI thread.
        YMLog.debug("SpeakingActivity", "updateStarCount,count=>{}", starCount);
        // Concatenating with "" turns the count into its decimal text; setText(int) would read the
        // number as a resource id.
        starCountText.setText("" + starCount);
    }

    @Override
    protected SpeakingPresenter createPresenter() {
        // Reads the launch extras with defaults of -1 for submodule_step and 0 for coin_count, and
        // stores courseName on the activity.
        this.courseName = getIntent().getStringExtra("course_name");
        String scheduleId = getIntent().getStringExtra("schedule_ref_lid");
        String moduleId = getIntent().getStringExtra("module_lid");
        int submoduleId = getIntent().getIntExtra("submodule_step", -1);
        int coinCount = getIntent().getIntExtra("coin_count", 0);
        SpeakingPresenter presenter = new SpeakingPresenter(scheduleId,
                moduleId, submoduleId, coinCount, this.courseName);
        return presenter;
    }

    final void playRoundFinish(int coinIndex, boolean roundFull, Runnable onFinish) {
        // Posted on mainLayout, so StarAnimTask runs after the current UI message, with coinIndex,
        // roundFull and onFinish passed through unchanged.
        mainLayout.post(new StarAnimTask(this, coinIndex, onFinish, roundFull));
    }
}
