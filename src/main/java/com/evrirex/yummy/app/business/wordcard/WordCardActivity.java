package com.evrirex.yummy.app.business.wordcard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.aiclass.VolumeTipDialog;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.common.svga.CustomSvgaListener;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExercisesListBean;
import com.evrirex.yummy.app.util.ToastUtil;
import com.evrirex.yummy.app.widget.MessageDialog;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.List;

/**
 * The word card module: a loading screen while the cards download and the spoken tip plays, then a
 * pager with one card per word (image, video, English and Chinese), and after the last card a
 * result screen that counts down to the next module.
 * <p>
 * Results: RESULT_CODE_NEXT after the countdown or the next button, RESULT_OK when the user leaves.
 * Both carry the coins brought in under "addNum" and "coin_count".
 */
public class WordCardActivity extends MVPBaseActivity<WordCardView, WordCardPresenter>
        implements WordCardView, WordCardFragment.OnFragmentInteractionListener, WordCardFragment.SkipAnimationListener {

    public static final int RESULT_CODE_NEXT = 1001;

    IScrollViewPager viewPager;
    /**
     * One fragment per card group, shared with the pager adapter and the shadow listener.
     */
    final List<WordCardFragment> cards = new ArrayList<>();
    private WordCardPagerAdapter pagerAdapter;
    /**
     * True while a finger drags the pager; the previous and next buttons do nothing then.
     */
    boolean dragging = false;
    int dragStartPosition = 0;
    int scrollState = 0;
    /**
     * Lets a pull past the last card show the result once.
     */
    boolean canShowResult = true;
    /**
     * The coins brought in from the module before ("addNum"), handed back on leaving.
     */
    int classInfo;
    private String scheduleRefLid;
    private String moduleRefLid;

    View loadingContainer;
    private View loadingBg;
    CustomSVGAImageView loadingSvgaView;
    ProgressBar loadingProgressBar;
    View loadingProgressBg;
    TextView progressText;

    private View cardsLayout;
    private TextView pageIndicatorText;

    private View resultLayout;
    private View nextBg;
    CustomSVGAImageView nextSvgaView;
    TextView countDownText;
    private DownCountTimer downCountTimer;

    private View guideLayout;
    private CustomSVGAImageView guideSvgaView;

    MessageDialog exitDialog;
    private VolumeTipDialog volumeDialog;

    public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid) {
        return getStartIntent(context, scheduleRefLid, moduleRefLid, 0);
    }

    public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid, int addNum) {
        Intent intent = new Intent(context, WordCardActivity.class);
        intent.putExtra("scheduleRefLid", scheduleRefLid);
        intent.putExtra("moduleRefLid", moduleRefLid);
        intent.putExtra("addNum", addNum);
        return intent;
    }

    static float dpToPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected WordCardPresenter createPresenter() {
        scheduleRefLid = getIntent().getStringExtra("scheduleRefLid");
        moduleRefLid = getIntent().getStringExtra("moduleRefLid");
        classInfo = getIntent().getIntExtra("addNum", 0);
        return new WordCardPresenter(scheduleRefLid, moduleRefLid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_word_card);

        loadingContainer = findViewById(R.id.layout_loading);
        loadingBg = findViewById(R.id.iv_wordCard_loading_bg);
        loadingSvgaView = findViewById(R.id.wordCard_loading_SVG);
        loadingProgressBar = findViewById(R.id.progress_loading);
        loadingProgressBg = findViewById(R.id.view_loading_progress_bg);
        progressText = findViewById(R.id.tv_loading_progress);

        cardsLayout = findViewById(R.id.layout_cards);
        viewPager = findViewById(R.id.view_pager_cards);
        pageIndicatorText = findViewById(R.id.tv_page_indicator);
        findViewById(R.id.btn_previous).setOnClickListener(new PreviousClickListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
        findViewById(R.id.button_exit_class).setOnClickListener(new ExitClickListener(this));

        resultLayout = findViewById(R.id.layout_result);
        nextBg = findViewById(R.id.l0_animation_iv_next_bg);
        nextSvgaView = findViewById(R.id.l0_animation_next_SVG);
        countDownText = findViewById(R.id.l0_downCount_tv_num);
        findViewById(R.id.l0_click_cl_parent).setOnClickListener(new NextModuleClickListener(this));
        findViewById(R.id.l0_downCount_result_exit_class).setOnClickListener(new ExitClickListener(this));

        guideLayout = findViewById(R.id.layout_guide);
        guideSvgaView = findViewById(R.id.svga_guide);

        // The cards sit inside the screen width minus 38dp on each side, as each card sizes itself.
        float cardWidth = getResources().getDisplayMetrics().widthPixels - 2 * dpToPixels(38f, this);
        pagerAdapter = new WordCardPagerAdapter(getSupportFragmentManager(), cards, cardWidth);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        new CardShadowListener(viewPager, cards);

        exitDialog = new MessageDialog(this, new ExitDialogCallback(this));
        exitDialog.setMessage(getString(R.string.word_card_exit_tip));

        // The lesson is entered and the download begun only once this is set.
        presenter.setStartDownload(true);
        presenter.startCard();
    }

    @Override
    public void onBackPressed() {
        // Back asks first; the exit buttons leave at once.
        exitDialog.show();
    }

    @Override
    public void onDestroy() {
        if (downCountTimer != null) {
            downCountTimer.cancel();
            downCountTimer = null;
        }
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        presenter.disposables.dispose();
        super.onDestroy();
    }

    final void changeSystemBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Leaves the module with the coins brought in, which the course page then flies in.
     */
    final void exitClass(int coinCount) {
        if (downCountTimer != null) {
            downCountTimer.cancel();
            downCountTimer = null;
        }
        Intent intent = new Intent();
        intent.putExtra("addNum", coinCount);
        intent.putExtra("coin_count", coinCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Hands over to the next module of the lesson, passing the coins on.
     */
    final void nextModule() {
        if (downCountTimer != null) {
            downCountTimer.cancel();
            downCountTimer = null;
        }
        Intent intent = new Intent();
        intent.putExtra("addNum", classInfo);
        intent.putExtra("coin_count", classInfo);
        setResult(RESULT_CODE_NEXT, intent);
        finish();
    }

    /**
     * Covers the cards with the result screen, whose next-module animation ends in the countdown.
     * Shown once.
     */
    final void showResult() {
        if (resultLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        resultLayout.setOnTouchListener(new TouchBlocker(this));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(nextBg, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(nextBg, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500);
        animatorSet.addListener(new LoadingAnimationListener(this));
        animatorSet.start();
    }

    /**
     * Starts the countdown to the next module once its animation has played.
     */
    final void prepareEnterLesson() {
        if (downCountTimer == null) {
            downCountTimer = new DownCountTimer(this, 5000, 1000);
            downCountTimer.start();
        }
    }

    final void updatePageIndicator(int position, int total) {
        pageIndicatorText.setText((position + 1) + "/" + total);
    }

    @Override
    public void showGuideView() {
        playGuide(new GuideClickSvgaCallback(this, guideSvgaView));
    }

    /**
     * After a card's video, the first time, the swipe guide shows how to go to the next card.
     */
    @Override
    public void playSkipAnimation() {
        if (AppPreferences.getInstance().getBoolean("first_word_card_skip", true)
                && viewPager.getCurrentItem() < cards.size() - 1) {
            playGuide(new GuideSwipeSvgaCallback(this, guideSvgaView));
        }
    }

    /**
     * The guide dims the screen and takes every touch until its callback hides it again.
     */
    private void playGuide(CustomSvgaListener callback) {
        changeSystemBarColor(Color.parseColor("#99000000"));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.setOnTouchListener(new TouchBlocker(this));
        guideSvgaView.loadSvga("native_anim/word_card_guide.svga", callback);
    }

    @Override
    public void showWordCardView() {
        loadingContainer.setVisibility(View.GONE);
        cardsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVolumeTip() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        volumeDialog = new VolumeTipDialog(this);
        volumeDialog.show();
    }

    /**
     * The loading background zooms in; the word-time animation plays when it lands.
     */
    @Override
    public void showLoadingAnimation() {
        loadingContainer.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(loadingBg, "scaleX", 3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(loadingBg, "scaleY", 3f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new LoadingAnimatorListener(this));
        animatorSet.start();
    }

    @Override
    public void showErrorTipAndExit(String tip) {
        ToastUtil.showToast(tip);
        exitClass(classInfo);
    }

    @Override
    public void updateLoadingProgress(int progress) {
        loadingProgressBar.setProgress(progress);
        runOnUiThread(new ProgressUpdater(this, progress));
    }

    @Override
    public void updateLoadingSpeed(long speed) {
        YMLog.debug("WordCardActivity", "loading speed={}", speed);
    }

    /**
     * One page per group; each page gets its group as JSON, as the fragment arguments hold it.
     */
    @Override
    public void bindData(List<List<ExercisesListBean>> data) {
        JsonAdapter<List<ExercisesListBean>> groupAdapter = new Moshi.Builder().build()
                .adapter(Types.newParameterizedType(List.class, ExercisesListBean.class));
        cards.clear();
        for (List<ExercisesListBean> group : data) {
            cards.add(WordCardFragment.newInstance(groupAdapter.toJson(group), scheduleRefLid, moduleRefLid, this));
        }
    }

    @Override
    public void notifyView() {
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        updatePageIndicator(0, cards.size());
    }
}
