/*
 * Runs a listening exercise in which a question audio plays and the learner taps the matching
 * picture among two or three options, round by round. setSourceData supplies the rounds, showUI
 * builds the current round's layout, and start plays an intro tip and then doExercise, which locks
 * the options and plays the correct option's audio. When that audio stops, the options unlock. A
 * wrong tap shakes the option and replays the audio; a right tap submits the result, shows a
 * reward and calls next, which moves to the next round or finishes. The boolean flags are shared
 * between click handling, audio callbacks and posted UI tasks, so they must be reset together at
 * each round start.
 */
package com.evrirex.yummy.app.business.speaking.exercise;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.speaking.SpeakingRoundManager;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.cache.CacheConfig;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RequestJsonUtils;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.util.ViewUtils;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each element of the data list is one round, and each round is a list of two or three options.
 * The class listens to its own option images and action image, and onClick is where every tap is
 * filtered by the state flags.
 */
@Instrumented
public class ListenAndChoiceExercise extends BaseExercise<List<List<SpeakingMsg.SpeakingExercise>>> implements View.OnClickListener {

    /**
     * Index of the current round in mSpeakingExercises. It starts at 0 and is only moved forward
     * by next().
     */
    private Integer mCurrentExerciseIndex = 0;
    /**
     * Root of the inflated round layout. It is rebuilt on every refresh, scaled by checkScale, and
     * used to post UI work from audio callbacks.
     */
    private LinearLayout mMainLayout;
    /**
     * Option containers. They get the green background when correct and are the views shaken on a
     * wrong choice.
     */
    private RelativeLayout mLeftOptionLayout;
    private RelativeLayout mMiddleOptionLayout;
    private RelativeLayout mRightOptionLayout;
    /**
     * Speaker image holding an AnimationDrawable that runs while question audio plays; tapping it
     * replays the question.
     */
    private ImageView mActionImageView;

    private ImageView leftImageView;
    private ImageView midImageView;
    private ImageView rightImageView;

    /**
     * Cleared by any wrong tap in the round. It decides between the 3-coin "excellent" reward and
     * the 1-coin "good job" reward.
     */
    private Boolean isFirstRight = true;//是否第一次点击就选对

    private Boolean isChoiceRight = false;
    /**
     * Set only through setAllOptionEnable. It is checked at the top of each option branch in
     * onClick.
     */
    private Boolean isCanChoice = false;//是否可以选择选项
    /**
     * Armed when question audio stops and disarmed by the first wrong choice, so each playback
     * yields at most one wrong-choice reaction.
     */
    private Boolean isCanChoiceError = false;//是否可以触发选错的动画效果
    /**
     * Counts wrong taps that got past the isCanChoiceError gate plus the final correct tap. One
     * miss then a hit gives 2, which is sent with the result.
     */
    private int mChoiceClickCount = 0;//用户点击次数

    /**
     * In each round, the option with isAnswer == 1 is treated as the answer; its audio is the
     * question and its lid is reported.
     */
    private List<List<SpeakingMsg.SpeakingExercise>> mSpeakingExercises;

    /**
     * Child whose height is forced to a 16:9 ratio of the parent width.
     */
    private RelativeLayout mMainChildLayout;

    /**
     * Cleared by choiceRight. After that, a late audio stop no longer unlocks options and the
     * action image no longer restarts the question.
     */
    private Boolean isStartQuestion = true;//是否进入题目
    /**
     * Gate for replaying the question from the action image. It is cleared on tap and set again
     * when the question audio stops or a round starts.
     */
    private Boolean isCanTips = true;

    /**
     * Check-mark overlays made visible over the option that was answered correctly.
     */
    private LinearLayout mLeftTipsLayout;
    private LinearLayout mMiddleTipsLayout;
    private LinearLayout mRightTipsLayout;
    private FrameLayout mActionLayout;

    /**
     * 选择错误:播放提示音并抖动选项
     */
    private void choiceError(final View view) {
        // Drops wrong taps made while the shake and replay from an earlier wrong tap are still
        // running.
        if (!isCanChoiceError) {
            return;
        }
        isCanChoiceError = false;
        // Only wrong taps that pass the gate are counted, so rapid repeated misses count once per
        // playback.
        mChoiceClickCount++;
        YMMp3Player.getInstance().playRaw("audio_speaking_click_wrong",
                R.raw.audio_speaking_click_wrong, "audio_speaking_click_wrong",
                new YMMp3Player.PlaybackCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop(String path) {
                    }

                    @Override
                    public void onError(int error) {
                    }
                });
        // After the shake finishes, the question audio is replayed. Its stop callback re-arms
        // isCanChoiceError for the next attempt.
        showErrorAnmi(view, new Runnable() {
            @Override
            public void run() {
                playQuestionAudio();
            }
        });
    }

    /**
     * 选择正确触发
     */
    private void choiceRight() {
        // Clearing this first keeps a pending question-audio stop from unlocking the options again
        // while the reward plays.
        isStartQuestion = false;

        mChoiceClickCount++;
        // Locks every option so no further taps are handled until next() starts a new round.
        setAllOptionEnable(false);

        String lid = null;
        // Finds the lid of the answer option; if none is marked, lid stays null and is sent as
        // such.
        List<SpeakingMsg.SpeakingExercise> speakingExercises = mSpeakingExercises.get(mCurrentExerciseIndex);
        for (SpeakingMsg.SpeakingExercise speakingExercise : speakingExercises) {
            if (speakingExercise.isAnswer == 1) {
                //正确选项
                lid = speakingExercise.exercisesLid;
                break;
            }
        }

        // The result carries the room lid, the answer lid and the tap count; the literal 1 is
        // passed unchanged to the JSON builder.
        String param = RequestJsonUtils.buildSpeakingResultJson(mLessonModuleRoomLid, lid, 1, mChoiceClickCount);
        // Body is built once here and captured by the request function below.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        //提交答题结果
        Single.just(UserSession.getUser()).flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
            @Override
            public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                // The token comes from the user read at subscription time. The request runs on the
                // io scheduler and is observed on the main thread, and both callbacks are empty,
                // so the reward flow below never waits for or depends on the response.
                return RetrofitClient.getInstance().getApiService().submitAnswerV2(user.getUserToken(), body);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                    @Override
                    public void onSuccess(BaseRespMsg<String> msg) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
        // Example: a first tap that is correct leaves isFirstRight true and gives 3 coins, while
        // any earlier wrong tap in the round gives 1 coin.
        if (isFirstRight) {
            YMMp3Player.getInstance().playRaw("audio_speaking_excellent",
                    R.raw.audio_speaking_excellent, "audio_speaking_excellent",
                    new YMMp3Player.PlaybackCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop(String path) {
                        }

                        @Override
                        public void onError(int error) {
                        }
                    });
            // Once the excellent animation ends, the answer lid is looked up again for the coin
            // commit, then the coin fly for the same amount runs, and next() is called only after
            // the coins land.
            mSpeakingRoundManager.showExcellent(new Runnable() {
                @Override
                public void run() {
                    List<SpeakingMsg.SpeakingExercise> speakingExercises = mSpeakingExercises.get(mCurrentExerciseIndex);
                    for (SpeakingMsg.SpeakingExercise speakingExercise : speakingExercises) {
                        if (speakingExercise.isAnswer == 1) {
                            //正确选项
                            onCoinCommit(speakingExercise.exercisesLid, 3);
                            break;
                        }
                    }
                    mSpeakingRoundManager.showCoinFly(3, new Runnable() {
                        @Override
                        public void run() {
                            next();
                        }
                    });
                }
            });
        } else {
            // Same sequence as the first-try branch, but with the good-job sound and animation and
            // 1 coin.
            YMMp3Player.getInstance().playRaw("audio_speaking_goodjob",
                    R.raw.audio_speaking_goodjob, "audio_speaking_goodjob",
                    new YMMp3Player.PlaybackCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop(String path) {
                        }

                        @Override
                        public void onError(int error) {
                        }
                    });
            mSpeakingRoundManager.showGoodjob(new Runnable() {
                @Override
                public void run() {
                    List<SpeakingMsg.SpeakingExercise> speakingExercises = mSpeakingExercises.get(mCurrentExerciseIndex);
                    for (SpeakingMsg.SpeakingExercise speakingExercise : speakingExercises) {
                        if (speakingExercise.isAnswer == 1) {
                            //正确选项
                            onCoinCommit(speakingExercise.exercisesLid, 1);
                            break;
                        }
                    }
                    mSpeakingRoundManager.showCoinFly(1, new Runnable() {
                        @Override
                        public void run() {
                            next();
                        }
                    });
                }
            });
        }
    }

    /**
     * 开始做题
     */
    private void doExercise() {
        // In debug mode each call, including replays from the action image, schedules its own
        // automatic correct answer 6 seconds later.
        if (CacheConfig.debugMode) {
            mParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    choiceRight();
                }
            }, 6000);//调试模式下6秒后自动答对
        }
        // Options stay locked until the question audio ends.
        setAllOptionEnable(false);
        playQuestionAudio();
    }

    /**
     * Plays the answer option's audio from the local resource directory, using the resource path
     * appended directly to mResourceDirPath. If no option is marked or its path is empty, nothing
     * plays and the options stay locked.
     */
    private void playQuestionAudio() {
        String audioResourcePath = null;
        List<SpeakingMsg.SpeakingExercise> speakingExercises = mSpeakingExercises.get(mCurrentExerciseIndex);
        for (SpeakingMsg.SpeakingExercise speakingExercise : speakingExercises) {
            if (speakingExercise.isAnswer == 1) {
                audioResourcePath = speakingExercise.knowledgeAudio.resourceUrl;
                break;
            }
        }
        if (!TextUtils.isEmpty(audioResourcePath)) {
            // The animation drawable is the one set on the action image by
            // refreshCurrentExerciseUI, so this must run after the round view exists.
            AnimationDrawable animationDrawable = (AnimationDrawable) mActionImageView.getDrawable();
            animationDrawable.start();
            YMMp3Player.getInstance().play("test", mResourceDirPath + audioResourcePath,
                    new YMMp3Player.PlaybackCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop(String path) {
                            // Ignores the stop if the exercise has been torn down, so no views of
                            // a closed exercise are touched.
                            if (isDestory) {
                                return;
                            }
                            // Re-arms the wrong-choice reaction as soon as audio ends, even when
                            // the round is already answered.
                            isCanChoiceError = true;
                            //可以点击动画
                            mMainLayout.post(new Runnable() {
                                // View changes are posted through the main layout so they run on
                                // that layout's thread.
                                @Override
                                public void run() {
                                    //只有没有点击动画触发才能点击图片
                                    if (isStartQuestion) {
                                        // This unlocks options only while the round is still
                                        // unanswered.
                                        setAllOptionEnable(true);
                                        // Replay from the action image is allowed again once the
                                        // audio has ended.
                                        synchronized(isCanTips) {
                                            isCanTips = true;
                                        }
                                    }
                                    ((AnimationDrawable) mActionImageView.getDrawable()).stop();
                                    ((AnimationDrawable) mActionImageView.getDrawable()).selectDrawable(0);
                                }
                            });
                        }

                        @Override
                        public void onError(int error) {
                        }
                    });
        }
    }

    /**
     * Only flips the flag; the views stay clickable and onClick does the filtering.
     */
    private void setAllOptionEnable(boolean enable) {
        isCanChoice = enable;
    }

    /**
     * Shakes the view left and right twice by 5 dp, ending where it started. Each step takes 33 ms
     * and the second step waits an extra 33 ms, so the runnable fires after about 165 ms.
     */
    private void showErrorAnmi(final View view, final Runnable runnable) {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                view.animate().xBy(-ViewUtils.dpToPx(mContext, 5.0F)).setDuration(33).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().xBy((float) (ViewUtils.dpToPx(mContext, 5.0F))).setDuration(33).setStartDelay(33).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.animate().xBy(-ViewUtils.dpToPx(mContext, 5.0F)).setDuration(33).withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.animate().xBy((float) (ViewUtils.dpToPx(mContext, 5.0F))).setDuration(33).withEndAction(runnable).start();
                                    }
                                }).start();
                            }
                        }).start();
                    }
                }).start();
            }
        });
    }

    /**
     * Scales the main layout so a 16:9 frame based on screen height fits the screen width.
     * Example: height 1080 gives 1080 / 9 * 16 = 1920, and width 2340 gives a scale of about 0.82.
     * The division is integer before the multiply, so 1000 gives 111 * 16 = 1776. The pivot is at
     * the top centre, so the layout shrinks toward the top.
     */
    public void checkScale() {
        if (mMainLayout == null) {
            return;
        }
        int screenWidth = mOutPoint.x;
        int screenAllHeight = mOutPoint.y;
        //按16:9的比例算出实际的屏幕宽度
        double scaleWidth1 = screenAllHeight / 9 * 16 * 1.0;
        float scale = (float) (scaleWidth1 / (screenWidth * 1.0));
        mMainLayout.setPivotX(screenWidth / 2);
        mMainLayout.setPivotY(0);
        mMainLayout.setScaleX(scale);
        mMainLayout.setScaleY(scale);
    }

    @Override
    public int count() {
        // Number of rounds, or 0 before setSourceData has been called.
        return mSpeakingExercises == null ? 0 : mSpeakingExercises.size();
    }

    @Override
    public void init(Context context, ViewGroup parent, String lessonModuleLid, String liveRoomLid, ExerciseListener listener) {
        // Adds nothing to the base setup.
        super.init(context, parent, lessonModuleLid, liveRoomLid, listener);
    }

    /**
     * Resets the per-round flags at once, then after a 1 s delay reports a result of 1 and either
     * finishes or advances. Example: with 3 rounds at index 2, 2 + 1 >= 3 so onFinish is called
     * and the index stays at 2.
     */
    @Override
    public void next() {
        isStartQuestion = true;
        isCanTips = true;
        mChoiceClickCount = 0;
        isFirstRight = true;
        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExerciseListener.onResult(1);
                if ((mCurrentExerciseIndex + 1) >= mSpeakingExercises.size()) {
                    //都做完了,调用结束
                    mExerciseListener.onFinish();
                } else {
                    // The index is advanced before the refresh and doExercise, because both read
                    // the current round from it.
                    mCurrentExerciseIndex++;
                    if (mExerciseListener != null) {
                        mExerciseListener.onNext();
                    }
                    refreshCurrentExerciseUI();
                    doExercise();
                }
            }
        }, 1000);
    }

    /**
     * Routes taps on the action image and on the option images. Every early return repeats the
     * closing tracking calls made at the normal exit, so each enter call gets its end call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ListenAndChoiceExercise.class);
        SpeakingMsg.SpeakingExercise exercise;
        final List<SpeakingMsg.SpeakingExercise> speakingExercises = mSpeakingExercises.get(mCurrentExerciseIndex);
        switch (v.getId()) {
            case R.id.image_action:
                // The flag is checked before and again inside the lock before being cleared, so a
                // replay tap goes through once and further taps are ignored until the audio ends.
                if (!isCanTips) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                synchronized(isCanTips) {
                    if (!isCanTips) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                    isCanTips = false;
                }
                // After a correct answer, tapping the speaker does nothing.
                if (isStartQuestion) {
                    doExercise();
                }
                break;
            case R.id.img_content_choice_left:
                //左边选项
                if (!isCanChoice) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The left image is option 0 in both the two- and three-option layouts.
                if (speakingExercises.size() == 2 || speakingExercises.size() == 3) {
                    exercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
                    // An isAnswer that is null or not 0 or 1 makes the tap do nothing.
                    if (exercise.isAnswer != null && exercise.isAnswer == 1) {
                        mLeftOptionLayout.setBackgroundResource(R.drawable.shape_ff51cf70_7_normal);
                        mLeftTipsLayout.setVisibility(View.VISIBLE);
                        choiceRight();
                    } else if (exercise.isAnswer != null && exercise.isAnswer == 0) {
                        // Marks the round as not first-try even when choiceError then ignores the
                        // tap during a shake.
                        isFirstRight = false;
                        choiceError(mLeftOptionLayout);
                    }
                }
                break;
            case R.id.img_content_choice_mid:
                if (!isCanChoice) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The middle image exists only in the three-option layout, where it is option 1.
                if (speakingExercises.size() == 3) {
                    exercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(1);
                    if (exercise.isAnswer != null && exercise.isAnswer == 1) {
                        mMiddleOptionLayout.setBackgroundResource(R.drawable.shape_ff51cf70_7_normal);
                        mMiddleTipsLayout.setVisibility(View.VISIBLE);
                        choiceRight();
                    } else if (exercise.isAnswer != null && exercise.isAnswer == 0) {
                        isFirstRight = false;
                        choiceError(mMiddleOptionLayout);
                    }
                }
                break;
            case R.id.img_content_choice_right:
                if (!isCanChoice) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The right image is option 1 in the two-option layout and option 2 in the
                // three-option layout.
                if (speakingExercises.size() == 2) {
                    exercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(1);
                    if (exercise.isAnswer != null && exercise.isAnswer == 1) {
                        mRightOptionLayout.setBackgroundResource(R.drawable.shape_ff51cf70_7_normal);
                        mRightTipsLayout.setVisibility(View.VISIBLE);
                        choiceRight();
                    } else if (exercise.isAnswer != null && exercise.isAnswer == 0) {
                        isFirstRight = false;
                        choiceError(mRightOptionLayout);
                    }
                } else if (speakingExercises.size() == 3) {
                    exercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(2);
                    if (exercise.isAnswer != null && exercise.isAnswer == 1) {
                        mRightOptionLayout.setBackgroundResource(R.drawable.shape_ff51cf70_7_normal);
                        mRightTipsLayout.setVisibility(View.VISIBLE);
                        choiceRight();
                    } else if (exercise.isAnswer != null && exercise.isAnswer == 0) {
                        isFirstRight = false;
                        choiceError(mRightOptionLayout);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Rebuilds the whole view for the current round inside a task posted to the parent. That task
     * reads mParent.getWidth() when it runs. Rounds with a size other than 2 or 3 leave the parent
     * unchanged and the view fields still point at the previous round's views.
     */
    @Override
    public void refreshCurrentExerciseUI() {
        leftImageView = null;
        midImageView = null;
        rightImageView = null;
        mParent.post(new Runnable() {
            @Override
            public void run() {
                Typeface typeFace = FontManager.getTypeface("DNAB");
                List<SpeakingMsg.SpeakingExercise> speakingExercises = mSpeakingExercises.get(mCurrentExerciseIndex);
                if (speakingExercises.size() == 2) {
                    View view = mLayoutInflater.inflate(R.layout.exercise_listen_and_choice_two, null);
                    ImageLoader.loadImage(mContext, R.mipmap.icon_speaking_right, (ImageView) view.findViewById(R.id.icon_speaking_rightIV));
                    ImageLoader.loadImage(mContext, R.mipmap.icon_speaking_right, (ImageView) view.findViewById(R.id.icon_speaking_rightIV1));
                    mMainLayout = view.findViewById(R.id.layout_main);
                    mMainChildLayout = view.findViewById(R.id.layout_main_child);
                    LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) mMainChildLayout.getLayoutParams();
                    // The child height is parent width * 9 / 16; for example, 1920 gives 1080.
                    relativeParams.height = (mParent.getWidth() * 9 / 16);
                    mMainChildLayout.setLayoutParams(relativeParams);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Replaces the previous round's view. Every view field is reassigned below, so
                    // later handlers act on the new views.
                    mParent.removeAllViews();
                    mParent.addView(view, params);
                    mLeftOptionLayout = view.findViewById(R.id.layout_content_choice_left);
                    mRightOptionLayout = view.findViewById(R.id.layout_content_choice_right);
                    mLeftTipsLayout = view.findViewById(R.id.layout_right_tips_left);
                    mRightTipsLayout = view.findViewById(R.id.layout_right_tips_right);
                    //加载图片等属性
                    for (int i = 0; i < 2; i++) {
                        ImageView imageView = null;
                        switch (i) {
                            case 0:
                                imageView = view.findViewById(R.id.img_content_choice_left);
                                break;
                            case 1:
                                imageView = view.findViewById(R.id.img_content_choice_right);
                                break;
                        }
                        if (imageView != null) {

                            // The loop index matches the option index, so left is 0 and right is
                            // 1, as in onClick.
                            SpeakingMsg.SpeakingExercise exercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(i);
                            imageView.setOnClickListener(ListenAndChoiceExercise.this);
                            // A downloaded image in the resource directory is used when present;
                            // otherwise the image is loaded from its remote base URL. Both use the
                            // same corner radius.
                            File file = new File(mResourceDirPath + "/" + exercise.knowledgeImag.resourceUrl);
                            if (!file.exists()) {
                                ImageLoader.loadImage(mContext, exercise.knowledgeImag.mediaBaseUrl, (float) mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), imageView);
                            } else {
                                String path = file.getAbsolutePath();
                                ImageLoader.loadImage(mContext, path, (float) mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), imageView);
                            }
                        }
                    }
                    TextView leftTv = view.findViewById(R.id.text_content_left);
                    TextView rightTv = view.findViewById(R.id.text_content_right);
                    leftTv.setText(speakingExercises.get(0).knowledgeContent);
                    rightTv.setText(speakingExercises.get(1).knowledgeContent);

                    leftTv.setTypeface(typeFace);
                    rightTv.setTypeface(typeFace);
                    // The action image gets a fresh animation drawable each round;
                    // playQuestionAudio casts its drawable to AnimationDrawable.
                    mActionImageView = view.findViewById(R.id.image_action);
                    mActionImageView.setImageResource(R.drawable.animation_speaking_choice_say);
                    mActionImageView.setOnClickListener(ListenAndChoiceExercise.this);
                    // Called here because mMainLayout was only just assigned, and checkScale does
                    // nothing while it is null.
                    checkScale();

                } else if (speakingExercises.size() == 3) {
                    // Same steps as the two-option branch, adding the middle option, its tips
                    // overlay and its label.
                    View view = mLayoutInflater.inflate(R.layout.exercise_listen_and_choice_three, null);
                    ImageLoader.loadImage(mContext, R.mipmap.icon_speaking_right, (ImageView) view.findViewById(R.id.icon_speaking_rightIV));
                    ImageLoader.loadImage(mContext, R.mipmap.icon_speaking_right, (ImageView) view.findViewById(R.id.icon_speaking_rightIV1));
                    ImageLoader.loadImage(mContext, R.mipmap.icon_speaking_right, (ImageView) view.findViewById(R.id.icon_speaking_rightIV2));
                    mMainLayout = view.findViewById(R.id.layout_main);
                    mMainChildLayout = view.findViewById(R.id.layout_main_child);
                    LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) mMainChildLayout.getLayoutParams();
                    relativeParams.height = (mParent.getWidth() * 9 / 16);
                    mMainChildLayout.setLayoutParams(relativeParams);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mParent.removeAllViews();
                    mParent.addView(view, params);
                    mLeftOptionLayout = view.findViewById(R.id.layout_content_choice_left);
                    mMiddleOptionLayout = view.findViewById(R.id.layout_content_choice_mid);
                    mRightOptionLayout = view.findViewById(R.id.layout_content_choice_right);
                    mLeftTipsLayout = view.findViewById(R.id.layout_right_tips_left);
                    mMiddleTipsLayout = view.findViewById(R.id.layout_right_tips_mid);
                    mRightTipsLayout = view.findViewById(R.id.layout_right_tips_right);
                    //加载图片等属性
                    for (int i = 0; i < 3; i++) {
                        ImageView imageView = null;
                        switch (i) {
                            case 0:
                                imageView = view.findViewById(R.id.img_content_choice_left);
                                break;
                            case 1:
                                imageView = view.findViewById(R.id.img_content_choice_mid);
                                break;
                            case 2:
                                imageView = view.findViewById(R.id.img_content_choice_right);
                                break;
                        }
                        if (imageView != null) {
                            SpeakingMsg.SpeakingExercise exercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(i);
                            imageView.setOnClickListener(ListenAndChoiceExercise.this);
                            File file = new File(mResourceDirPath + "/" + exercise.knowledgeImag.resourceUrl);
                            if (!file.exists()) {
                                ImageLoader.loadImage(mContext, exercise.knowledgeImag.mediaBaseUrl, (float) mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), imageView);
                            } else {
                                String path = file.getAbsolutePath();
                                ImageLoader.loadImage(mContext, path, (float) mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), imageView);
                            }
                        }
                    }
                    TextView leftTv = view.findViewById(R.id.text_content_left);
                    TextView midTv = view.findViewById(R.id.text_content_mid);
                    TextView rightTv = view.findViewById(R.id.text_content_right);
                    leftTv.setText(speakingExercises.get(0).knowledgeContent);
                    midTv.setText(speakingExercises.get(1).knowledgeContent);
                    rightTv.setText(speakingExercises.get(2).knowledgeContent);

                    leftTv.setTypeface(typeFace);
                    midTv.setTypeface(typeFace);
                    rightTv.setTypeface(typeFace);

                    mActionImageView = view.findViewById(R.id.image_action);
                    mActionImageView.setImageResource(R.drawable.animation_speaking_choice_say);
                    mActionImageView.setOnClickListener(ListenAndChoiceExercise.this);
                    // Scaling is applied after the three-option views are bound.
                    checkScale();
                }
            }
        });
    }

    @Override
    public void showUI() {
        if (mSpeakingRoundManager != null) {
            mSpeakingRoundManager.showBackground(R.mipmap.bg_speaking_choice);
        }
        refreshCurrentExerciseUI();
    }

    @Override
    public void start() {
        isStartQuestion = true;
        isCanTips = true;
        mChoiceClickCount = 0;
        isFirstRight = true;
        setAllOptionEnable(false);
        YMMp3Player.getInstance().playRaw("audio_speaking_tip_choice",
                R.raw.audio_speaking_tip_choice, "audio_speaking_tip_choice",
                new YMMp3Player.PlaybackCallback() {
                    @Override
                    public void onStart() {
                        mSpeakingRoundManager.showTips();
                    }

                    @Override
                    public void onStop(String path) {
                        // Hides the tip shown at audio start before the first question plays.
                        mSpeakingRoundManager.cancelTips();
                        doExercise();
                    }

                    @Override
                    public void onError(int error) {

                    }
                });
    }

    @Override
    public void setSourceData(List<List<SpeakingMsg.SpeakingExercise>> o) {
        mSpeakingExercises = o;
    }

    /**
     * Has no effect; per-round state is reset in start and next.
     */
    @Override
    public void reset() {
    }

    /**
     * Has no effect; a wrong answer is retried within choiceError by replaying the question.
     */
    @Override
    public void tryAgain() {

    }
}
