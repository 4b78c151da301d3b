/*
 * Drives the controller overlay on the AI class video: it finds the overlay views inside the given
 * container, attaches their listeners, and the presenter then drives it through the PlayerControls
 * methods. The top and bottom bars slide in and out together with half-second translation
 * animations, and a separate jump prompt slides off to the left. The duration stored by
 * setPosition scales both the seek bar and the branch marker, so setPosition must run before
 * prepareNode. isControlLocked reports whether any of these animations is still running.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.aiclass.AIClassActivityView;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.widget.indicatorseekbar.IndicatorSeekBar;

public class ControllerViewManager implements PlayerControls {

    static final String TAG = "n";

    private RelativeLayout controllerLayout;
    private LinearLayout topLayout;
    private RelativeLayout bottomLayout;
    LinearLayout jumpLayout;

    private ImageButton backButton;
    /**
     * title
     */
    private TextView titleText;
    private ImageButton playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private LinearLayout roundLayout;
    private ImageButton roundButton;
    private TextView roundText;

    private ImageButton jumpCloseButton;
    private TextView lastPlayTimeText;
    private TextView jumpText;
    private IndicatorSeekBar seekBar;
    private ImageView branchTips;

    View anchorView;

    /**
     * The presenter is stored and handed these controls before any view is found, so any call it
     * made back into this object from setControls would meet null views.
     */
    public ControllerViewManager(View videoBox, AIClassActivityView presenter) {
        YMLog.info(TAG, "ControllerViewManager");
        this.presenter = presenter;
        presenter.setControls(this);
        init(videoBox);
    }

    private void init(View videoBox) {
        findViews(videoBox);
        bindClickListeners();
    }

    private void findViews(View videoBox) {
        controllerLayout = videoBox.findViewById(R.id.include_controller_layout);
        topLayout = videoBox.findViewById(R.id.ll_controller_top);
        bottomLayout = videoBox.findViewById(R.id.rl_controller_bottom);
        jumpLayout = videoBox.findViewById(R.id.ll_controller_jump);

        backButton = videoBox.findViewById(R.id.ib_controller_top_back);
        titleText = videoBox.findViewById(R.id.tv_controller_top_title);
        branchTips = videoBox.findViewById(R.id.branch_tips);

        playButton = videoBox.findViewById(R.id.ib_controller_bottom_play);
        currentTimeText = videoBox.findViewById(R.id.tv_controller_bottom_current_time);
        totalTimeText = videoBox.findViewById(R.id.tv_controller_bottom_total_time);

        roundLayout = videoBox.findViewById(R.id.ll_controller_bottom_round);
        roundButton = videoBox.findViewById(R.id.ib_controller_bottom_round);
        roundText = videoBox.findViewById(R.id.tv_controller_bottom_round);

        jumpCloseButton = videoBox.findViewById(R.id.ib_controller_jump_close);
        lastPlayTimeText = videoBox.findViewById(R.id.tv_controller_last_play_time);
        jumpText = videoBox.findViewById(R.id.tv_controller_jump);

        seekBar = videoBox.findViewById(R.id.sb_controller);
    }

    private void bindClickListeners() {
        YMLog.info(TAG, "setOnClickListener");
        controllerLayout.setOnTouchListener(new TouchListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        roundLayout.setOnClickListener(new LoopClickListener(this));
        jumpCloseButton.setOnClickListener(new HideViewClickListener(this));
        jumpText.setOnClickListener(new JumpClickListener(this));
    }

    private void bindSeekListener() {
        seekBar.setOnSeekChangeListener(new SeekBarListener(this));
    }

    /**
     * Narrows duration to int for the seek bar; a duration above Integer.MAX_VALUE wraps to a
     * wrong, possibly negative, maximum.
     */
    private void updateSeekMax() {
        int max = (int) this.duration;
        seekBar.setMax(max);
    }

    /**
     * Detaches the back, play, loop and seek listeners and hides the bars; the touch, jump close
     * and jump text listeners stay. Only setPosition reattaches the seek listener, and the click
     * listeners are set only during construction, so once removed here they stay off for this
     * object.
     */
    @Override
    public void pausePlaying() {
        backButton.setOnClickListener(null);
        playButton.setOnClickListener(null);
        roundLayout.setOnClickListener(null);
        seekBar.setOnSeekChangeListener(null);
        hideControls();
    }

    private AnimatorSet showAnimator;

    private ObjectAnimator topShowAnimator;
    private ObjectAnimator bottomShowAnimator;

    /**
     * Each bar animates from one measured height off-screen back to translation 0. The per-bar
     * animators are built on the first call from the heights measured then and reused afterwards,
     * while a new AnimatorSet is made each call; its 500 ms duration overrides the children's.
     */
    @Override
    public void revealControls() {
        if (topShowAnimator == null) {
            topShowAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", -topLayout.getMeasuredHeight(), 0);
            topShowAnimator.setDuration(500);
        }

        if (bottomShowAnimator == null) {
            bottomShowAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getMeasuredHeight(),
                    0);
            bottomShowAnimator.setDuration(500);
        }

        showAnimator = new AnimatorSet();
        showAnimator.setDuration(500);
        showAnimator.playTogether(topShowAnimator, bottomShowAnimator);
        showAnimator.start();
    }

    private ObjectAnimator topHideAnimator;
    private ObjectAnimator bottomHideAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Mirror of revealControls: the top bar moves up by its height and the bottom bar moves down
     * by its height, from translation 0. The heights read on the first call are kept, and before
     * layout they are 0, so the bars would not move.
     */
    @Override
    public void hideControls() {
        if (topHideAnimator == null) {
            topHideAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", 0, -topLayout.getMeasuredHeight());
            topHideAnimator.setDuration(500);
        }

        if (bottomHideAnimator == null) {
            bottomHideAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0,
                    bottomLayout.getMeasuredHeight());
            bottomHideAnimator.setDuration(500);
        }

        hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(500);
        hideAnimator.playTogether(topHideAnimator, bottomHideAnimator);
        hideAnimator.start();
    }

    /**
     * Height of the top bar as laid out; this is 0 until it has been measured.
     */
    @Override
    public int getTopMargin() {
        return topLayout.getMeasuredHeight();
    }

    /**
     * Bottom bar height less the pixel size of dp_20; for example, 180 px minus 60 px gives 120 px
     * on a 3x screen, and the result turns negative when the bar is shorter than that.
     */
    @Override
    public int getBottomMargin() {
        return bottomLayout.getMeasuredHeight() -
                YMApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            controllerLayout.setVisibility(View.VISIBLE);
        } else {
            controllerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Places the branch marker over the seek bar at indexProgress. The track width without both
     * paddings is scaled by indexProgress / duration, the left padding is added back, dp_13 pixels
     * are subtracted, and the result is clamped at 0. With width 1000, padding 20, indexProgress
     * 30000 and duration 60000: 960 * 0.5 = 480, plus 20 is 500, minus 39 (dp_13 at 3x) gives a
     * left margin of 461. A zero duration throws ArithmeticException.
     */
    @Override
    public void prepareNode(int frame, long indexProgress) {
        int offsetX = seekBar.getPaddingLeft();
        int maxIndexOffset = (int) ((seekBar.getWidth() - 2 * offsetX) * indexProgress / duration);
        int sumOffset = maxIndexOffset + offsetX;
        int size = YMApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_13);
        sumOffset -= size;
        if (sumOffset < 0) {
            sumOffset = 0;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) branchTips.getLayoutParams();
        params.leftMargin = sumOffset;
        branchTips.setLayoutParams(params);
        branchTips.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the branch marker that prepareNode shows.
     */
    @Override
    public void showControls() {
        branchTips.setVisibility(View.GONE);
    }

    /**
     * A null or empty title keeps the previous text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Only false is acted on, hiding the times, the seek bar and the loop control; true leaves
     * them as they are, and nothing here shows them again.
     */
    @Override
    public void setPrepared(boolean prepared) {
        if (!prepared) {
            totalTimeText.setVisibility(View.GONE);
            currentTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            // 隐藏循环播放按钮
            roundLayout.setVisibility(View.GONE);
        }
    }

    private long duration;

    /**
     * The argument is the total length. It is stored first because updateSeekMax reads the field,
     * and every call attaches a fresh seek listener.
     */
    @Override
    public void setPosition(long duration) {
        this.duration = duration;
        totalTimeText.setText(DateUtil.formatMinuteSecond(duration));
        // 更新 seek bar最大值
        updateSeekMax();
        // 给 seek bar 添加事件监听
        bindSeekListener();

    }

    long currentPosition;
    /**
     * Keeps the position for playPrepared and shows it with a trailing slash, so it reads as the
     * first half of current/total next to the total time text.
     */
    @Override
    public void updateProgress(long currentPosition) {
        this.currentPosition = currentPosition;
        currentTimeText.setText(DateUtil.formatMinuteSecond(currentPosition) + "/");
    }

    @Override
    public void setPaused(boolean paused) {
        playButton.setSelected(paused);
    }

    /**
     * The label text and the selected state of both the loop layout and its button follow the
     * looping flag.
     */
    @Override
    public void setLooping(boolean looping) {
        if (looping) {
            roundText.setText("单曲循环");
        } else {
            roundText.setText("取消循环");
        }
        roundLayout.setSelected(looping);
        roundButton.setSelected(looping);
    }

    int pendingValue;

    /**
     * Moves the seek bar to the given position through playPrepared, then slides the jump prompt
     * away.
     */
    @Override
    public void jumpTo(long curosr) {
        currentPosition = curosr;
        playPrepared();
        controlHideNow();
    }

    /**
     * Sets seek bar progress from currentPosition narrowed to int.
     */
    @Override
    public void playPrepared() {
        seekBar.setProgress((int) currentPosition);
    }

    /**
     * A zero position counts as no earlier progress and leaves the jump prompt as it was; any
     * other value shows the prompt with that position formatted.
     */
    @Override
    public void restorePosition(long mCurrentPosition) {
        if (mCurrentPosition != 0) {
            jumpLayout.setVisibility(View.VISIBLE);
            lastPlayTimeText.setText("上次进行到" + DateUtil.formatMinuteSecond(mCurrentPosition));
        }
    }

    public void setPresenterFlag(boolean flag) {
        presenter.setReady(flag);
    }

    public void setAnchorView(View videoPreview) {
        this.anchorView = videoPreview;
    }

    /**
     * Only mode 1 keeps the loop control; any other value hides it, and nothing here shows it
     * again.
     */
    public void setRoundMode(int roundMode) {
        if (roundMode == 1) {
            return;
        }
        roundLayout.setVisibility(View.GONE);
    }

    boolean jumpActive;

    /**
     * While jumpActive is false, each call builds a new animation that slides the jump prompt left
     * by its own measured width, and attaches HideAnimatorListener after start.
     */
    @Override
    public void controlHideNow() {
        if (!jumpActive) {
            jumpAnimator = ObjectAnimator.ofFloat(jumpLayout, "translationX", 0, -jumpLayout.getMeasuredWidth());
            jumpAnimator.setDuration(500);
            jumpAnimator.start();
            jumpAnimator.addListener(new HideAnimatorListener(this));
        }
    }

    /**
     * Only the seek bar's enabled state changes; the buttons are left alone.
     */
    @Override
    public void setInteractive(boolean flag) {
        seekBar.setEnabled(flag);
    }

    private ObjectAnimator jumpAnimator;

    /**
     * True while the show, hide or jump animation is running; each one is null until its first
     * use.
     */
    @Override
    public boolean isControlLocked() {
        if (showAnimator != null && showAnimator.isRunning()) {
            return true;
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            return true;
        }

        if (jumpAnimator != null && jumpAnimator.isRunning()) {
            return true;
        }

        return false;
    }

    /**
     * Set by the constructor; reportEvent, sendMessage and setPresenterFlag pass their arguments
     * to it unchanged, through setter names that differ from their own.
     */
    AIClassActivityView presenter;

    public void reportEvent(String smtcType) {
        presenter.setCourseId(smtcType);
    }

    public void sendMessage(String json) {
        presenter.setLessonId(json);
    }

    /**
     * Hands the array straight to the seek bar as its ticks.
     */
    @Override
    public void setEventTimes(long[] exertion) {
        seekBar.setTicksArrary(exertion);
    }
}
