/*
 * Loading screen and between-module screen for the AI class. setConfig must come first, because
 * courseLevel and moduleType choose every layout, animation and sound; until then both are 0,
 * which selects the level-0 word-card layout. setLoadingState(true) shows the download state,
 * which is a monkey SVGA above level 0 and the word-card panel at level 0. setLoadingState(false)
 * shows the module tips and plays the module sound, and later calls the OnStopListener through
 * AudioPlaybackListener or SvgaFinishCallback. Progress, speed and tips updates are posted as
 * Runnables to the UI thread, and isStatic swaps each animation for its end state.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.widget.anmi.LoadingTipsImageView;

public class ClassLoadingView extends FrameLayout {

    private Context context;

    /**
     * Package-private fields like this one are read and written directly by the Runnables and
     * listeners in this package, so renaming them or making them private breaks those classes.
     */
    SVGAImageView svgaLoading;
    /**
     * A value of 0 selects the word-card layout, the level-0 voice clips and text-only progress.
     * Any other value selects the tips layout, the module audio and the progress bar.
     */
    int courseLevel;

    private int moduleType;
    /**
     * May be null; each call site in this package checks it before calling onStop.
     */
    OnStopListener stopListener;
    private LoadingTipsImageView leftTipsImage;
    LoadingTipsImageView rightTipsImage;
    private View level0Loading;
    private LinearLayout tipsLayout;
    ImageView wordCardLoading;
    ImageView wordCardLoadingBg;
    CustomSVGAImageView wordCardSvg;
    TextView progressText;
    LinearLayout speedLayout;
    ImageView speedTypeImage;
    TextView speedText;
    TextView tipsText;
    TextView speedPercentText;
    ProgressBar progressBar;

    /**
     * Returns the starting scale for the word-card background, which then animates down to 1.
     * Screen width is divided by dp_133 and height by dp_96, and the larger ratio is doubled. For
     * example, a 1920x1080 screen with those dimensions at 266 and 192 px gives 7.22 and 5.63, so
     * the result is 14.44.
     */
    private float getScale() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;          //宽度（PX）
        int height = metrics.heightPixels;        //高度（PX)
        float w = (float) width / getResources().getDimensionPixelSize(R.dimen.dp_133);
        float h = (float) height / getResources().getDimensionPixelSize(R.dimen.dp_96);
        return Math.max(w, h) * 2f;
    }

    /**
     * Maps moduleType to the SVGA asset played after the word card. Types with no entry, such as
     * 2, return null, which loadModuleSvg logs as an error.
     */
    private String getSvgByModuleType() {
        String name = null;
        switch (moduleType) {
            case 4://游戏时间
                name = "native_anim/loading_gameTime_1-49.svga";
                break;
            case 1://音乐时间
                name = "native_anim/loading_musicTime_1-49.svga";
                break;
            case 12:
                name = "native_anim/loading_storyTime_1-49.svga";
                break;
            case 13:
                name = "native_anim/loading_nurseryTime_1-49.svga";
                break;
            case 14:
                name = "native_anim/loading_artTime_1-49.svga";
                break;
            case 15:
                name = "native_anim/loading_readingTime_1-49.svga";
                break;
            case 16:
                name = "native_anim/loading_adventureTime_1-49.svga";
                break;
        }
        return name;
    }

    /**
     * When true, the screen is shown in its end state. There is no tip animation and no level-0
     * voice, the monkey SVGA sits on its last frame, and above level 0 the stop listener is called
     * at once instead of playing audio.
     */
    boolean isStatic = false;

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
        YMLog.info("ClassLoadingView", "mIsStatic= " + this.isStatic);
    }

    public ClassLoadingView(Context context) {
        this(context, null);
    }

    public ClassLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must be called before setLoadingState. The lesson is stored as moduleType, and the listener
     * may be null.
     */
    public void setConfig(int level, int lesson, OnStopListener listener) {
        this.courseLevel = level;
        this.moduleType = lesson;
        this.stopListener = listener;
    }

    /**
     * View.post queues the update for the UI thread, so this setter and the two below can be
     * called from any thread.
     */
    public void setProgress(int progress) {
        post(new ProgressUpdater(this, progress));
    }

    public void setSpeed(long speed) {
        post(new SpeedUpdater(this, speed));
    }

    public void setTips(String tips) {
        post(new LoadingTipsUpdater(this, tips));
    }

    /**
     * Inflates the layout into this FrameLayout and caches its child views. It runs from the
     * three-argument constructor, to which the others delegate, so every field is set before any
     * public method runs.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.class_loading_view_layout, this, true);
        svgaLoading = findViewById(R.id.svga_loading);
        leftTipsImage = findViewById(R.id.image_module_tips_left);
        rightTipsImage = findViewById(R.id.image_module_tips_right);
        tipsLayout = findViewById(R.id.layout_module_tips_loading);
        speedTypeImage = findViewById(R.id.img_speed_type);
        speedText = findViewById(R.id.text_speed);
        speedLayout = findViewById(R.id.layout_speed);

        tipsText = findViewById(R.id.text_loading_tips);

        speedPercentText = findViewById(R.id.text_loading_speed);
        progressBar = findViewById(R.id.progress_loading);
        level0Loading = findViewById(R.id.level_0_loading);
        wordCardLoading = findViewById(R.id.iv_wordCard_Loading);
        wordCardLoadingBg = findViewById(R.id.iv_wordCard_loading_bg);
        wordCardSvg = findViewById(R.id.wordCard_loading_SVG);
        progressText = findViewById(R.id.tv_loading_progress);
    }

    //设置loading状态或者是预下载状态
    public void setLoadingState(boolean isLoading) {
        // When loading finishes there are three outcomes. At level 0 a voice clip plays unless the
        // screen is static. Above level 0, a static screen calls the stop listener immediately.
        // Otherwise module audio plays, and AudioPlaybackListener calls the listener when that
        // audio stops.
        if (isLoading) {
            showMonkeyLoading();
        } else {
            showModuleTips();
            if (courseLevel == 0) {
                if (!isStatic) {
                    playModuleVoice();
                }
            } else {
                if (isStatic) {
                    YMLog.info("ClassLoadingView", "start onStop111111111");
                    if (stopListener != null) {
                        YMLog.info("ClassLoadingView", "start onStop");
                        stopListener.onStop();
                    }
                } else {
                    playModuleAudio();
                }
            }
        }
    }

    //level0 播放的模块语音
    private void playModuleVoice() {
        // Plays the level-0 clip for the module type; any type not listed plays nothing.
        switch (moduleType) {
            case 4://游戏时间
                playMp3("game_time2", R.raw.game_time2);
                break;
            case 1://音乐时间
                playMp3("music_time2", R.raw.music_time2);
                break;
            case 12://故事时间
                playMp3("story_time2", R.raw.story_time2);
                break;
            case 13://童谣时间
                playMp3("nursery_time2", R.raw.nursery_time2);
                break;
            case 14://艺术时间
                playMp3("art_time2", R.raw.art_time2);
                break;
            case 15://阅读时间
                playMp3("reading_time2", R.raw.reading_time2);
                break;
            case 16:
                playMp3("adventure_time2", R.raw.adventure_time2);
                break;
        }
    }

    /*非level0 播放的模块语音*/
    private void playModuleAudio() {
        // Only types 4, 1 and 2 have clips here. For any other type nothing plays, so no audio end
        // can reach the stop listener.
        switch (moduleType) {
            case 4:
                playMp3("audio_module_game_time", R.raw.audio_module_game_time);
                break;
            case 1:
                playMp3("audio_module_music_time", R.raw.audio_module_music_time);
                break;
            case 2:
                playMp3("audio_module_learning_time", R.raw.audio_module_learning_time);
                break;
        }
    }

    private void playMp3(String tag, int rawResId) {
        // Stopping every clip first leaves only one module sound playing. The same tag is given to
        // the player and to AudioPlaybackListener, which compares it with the tag of the stopped
        // clip.
        YMMp3Player.getInstance().stopAll();
        YMMp3Player.getInstance().playRaw(tag, rawResId, tag,
                new AudioPlaybackListener(ClassLoadingView.this, tag));
    }

    //图片向下移动
    void animateYOffset(View view) {
        // Moves a view down by dp_60 from its current position over 300 ms. showModuleTips first
        // lifts the tip images by the same amount, so this animation brings them back to their
        // layout position.
        view.animate().yBy(getResources().getDimensionPixelOffset(R.dimen.dp_60)).setDuration(300).start();
    }

    //显示章节之间的提示,如果是level0，显示单词卡的动画，否则显示左右提示图片的动画
    private void showModuleTips() {
        if (courseLevel == 0) {
            level0Loading.setVisibility(View.VISIBLE);
            playWordCardAnimation();
        } else {
            level0Loading.setVisibility(View.GONE);
            svgaLoading.setVisibility(GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            // Each of types 1, 4 and 2 sets its own left image width and pair of tip images. For
            // other types, the width and images from the layout or an earlier call stay in place.
            if (moduleType == 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftTipsImage.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_82);
                leftTipsImage.setLayoutParams(layoutParams);
                leftTipsImage.setImageResource(R.mipmap.icon_module_music_time_1);
                rightTipsImage.setImageResource(R.mipmap.icon_module_music_time_2);
            } else if (moduleType == 4) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftTipsImage.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_89);
                leftTipsImage.setLayoutParams(layoutParams);
                leftTipsImage.setImageResource(R.mipmap.icon_module_game_time_1);
                rightTipsImage.setImageResource(R.mipmap.icon_module_game_time_2);
            } else if (moduleType == 2) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftTipsImage.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_132);
                leftTipsImage.setLayoutParams(layoutParams);
                leftTipsImage.setImageResource(R.mipmap.icon_module_learning_time_1);
                rightTipsImage.setImageResource(R.mipmap.icon_module_learning_time_2);
            }
            // The images are raised by dp_60 and then animated back down. The right image starts
            // 100 ms after the left one, through TipsAnimationRunnable. A static screen leaves
            // both images where they are.
            if (!isStatic) {
                leftTipsImage.setY(leftTipsImage.getY() - getResources().getDimensionPixelOffset(R.dimen.dp_60));
                rightTipsImage.setY(rightTipsImage.getY() - getResources().getDimensionPixelOffset(R.dimen.dp_60));
                animateYOffset(leftTipsImage);
                leftTipsImage.playIntro();
                tipsLayout.postDelayed(new TipsAnimationRunnable(this), 100L);
            }
        }
    }

    //显示loading的时候的svga
    private void showMonkeyLoading() {
        tipsLayout.setVisibility(GONE);
        if (courseLevel == 0) {
            level0Loading.setVisibility(VISIBLE);
            svgaLoading.setVisibility(GONE);
        } else {
            level0Loading.setVisibility(GONE);
            svgaLoading.setVisibility(VISIBLE);
            // Parsing completes in SvgaLoadCallback, which plays the animation, or shows its last
            // frame when the screen is static.
            SVGAParser parser = new SVGAParser(context);
            parser.parse("native_anim/monkey_loading.svga", new SvgaLoadCallback(this));
        }
    }

    //如果是单词卡类型的话，播放单词卡的动画效果
    private void playWordCardAnimation() {
        // Static mode sets the images and loads the module SVGA at once. Otherwise the background
        // scales from getScale() down to 1 over one second. ScaleAnimatorListener shows the images
        // when scaling starts and loads the SVGA when it ends.
        if (isStatic) {
            setModuleImages(wordCardLoading, wordCardLoadingBg, true);
            loadModuleSvg();
        } else {
            YMLog.debug("ClassLoadingView", "courseLevel:{},currentModuleType:{},begin to execute loading animation", courseLevel, moduleType);
            float sx = getScale();
            setModuleImages(wordCardLoading, wordCardLoadingBg, true);
            ObjectAnimator scaleXX = ObjectAnimator.ofFloat(wordCardLoadingBg, "scaleX", sx, 1);
            ObjectAnimator scaleXY = ObjectAnimator.ofFloat(wordCardLoadingBg, "scaleY", sx, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXX, scaleXY);
            animatorSet.addListener(new ScaleAnimatorListener(this));
            animatorSet.setDuration(1000);
            animatorSet.start();
        }
    }

    //加载和单词卡同样的根据章节类型变化的左右两张图片
    private void setModuleImages(ImageView imgLeft, ImageView imgRight, boolean isLoading) {
        // -1 marks an unmatched module type, and then both views keep their earlier images.
        // isLoading picks between the loading image and the next image for the left view.
        int imgLeftId = -1;
        int imgRightId = -1;
        switch (moduleType) {
            case 4://游戏时间
                imgLeftId = isLoading ? R.mipmap.game_loading : R.mipmap.game_time_next;
                imgRightId = R.mipmap.game_loading_bg;
                break;
            case 1://音乐时间
                imgLeftId = isLoading ? R.mipmap.music_loading : R.mipmap.music_time_next;
                imgRightId = R.mipmap.music_loading_bg;
                break;
            case 12://故事时间
                imgLeftId = isLoading ? R.mipmap.store_loading : R.mipmap.story_time_next;
                imgRightId = R.mipmap.store_loading_bg;
                break;
            case 13://童谣时间
                imgLeftId = isLoading ? R.mipmap.nursery_time : R.mipmap.nursery_time_next;
                imgRightId = R.mipmap.nursery_time_bg;
                break;
            case 14://艺术时间
                imgLeftId = isLoading ? R.mipmap.art_time : R.mipmap.art_time_next;
                imgRightId = R.mipmap.art_time_bg;
                break;
            case 15://阅读时间
                imgLeftId = isLoading ? R.mipmap.reading_time : R.mipmap.reading_time_next;
                imgRightId = R.mipmap.reading_time_bg;
                break;
            case 16:
                imgLeftId = isLoading ? R.mipmap.adventure_time : R.mipmap.adventure_time_next;
                imgRightId = R.mipmap.adventure_time_bg;
                break;
        }
        if (imgLeft != null && imgLeftId != -1)
            imgLeft.setImageResource(imgLeftId);
        if (imgRight != null && imgRightId != -1)
            imgRight.setImageResource(imgRightId);
    }

    //按章节类型加载并播放svga动效
    final void loadModuleSvg() {
        // A null or empty name means the module type has no asset. The error is logged and no
        // parse starts.
        String name = getSvgByModuleType();
        if (TextUtils.isEmpty(name)) {
            YMLog.error("ClassLoadingView", new Throwable("could't found loading Resource..."), "current courseLevel is 0,currentModuleType is={}", moduleType);
        } else {
            SVGAParser parser = new SVGAParser(context);
            parser.parse(name, new SvgaLoadListener(ClassLoadingView.this));
        }
    }

    /**
     * Called when the loading screen is done. That happens after the module audio ends above level
     * 0, when an SVGA finishes through SvgaFinishCallback, or at once for a static screen above
     * level 0.
     */
    public interface OnStopListener {
        void onStop();
    }

}
