/*
 * Runs a listen-and-repeat speaking drill: for each exercise group it plays the model recording of
 * the group's first item, then listens for the learner to say that item's text through the
 * inherited keyword detector. setSourceData, init and showUI must run before start, which plays an
 * instruction clip and then enters doExercise. A graded result either advances through next or, on
 * a first miss, allows one more attempt through tryAgain. Each attempt's recording is uploaded and
 * its graded answer is posted under a per-attempt id, with coins committed by result. The flags
 * isReset, isCanReset and isLastChance, the 5-second timeout on mHandler and mCurrentExerciseIndex
 * are shared between playback, detection, click and UI-thread callbacks.
 */
package com.evrirex.yummy.app.business.speaking.exercise;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.business.speaking.widget.WaveViewBySinCos;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RequestJsonUtils;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: 跟读
 */
@Instrumented
public class RepeatExercise extends BaseExercise<List<List<SpeakingMsg.SpeakingExercise>>>
        implements View.OnClickListener {

    /**
     * Log tag used by every YMLog call in this class.
     */
    private static final String TAG = "RepeatExercise";

    /**
     * Index into the outer list of mSpeakingExercises; set to 0 by init and advanced only inside
     * next, which never moves it past the last group.
     */
    private Integer mCurrentExerciseIndex = 0;  //当前正在做的第几题

    /**
     * Each inner list is one exercise; only its element 0 is read, for audio, image, text and ids.
     */
    private List<List<SpeakingMsg.SpeakingExercise>> mSpeakingExercises;

    /**
     * Used as the UI-thread post target for nearly every callback here and scaled by checkScale,
     * so it must be set by showUI before any of those run.
     */
    private LinearLayout mMainLayout;
    /**
     * Its height is forced to a 16:9 box of the parent width in showUI.
     */
    private RelativeLayout mMainChildLayout;

    /**
     * Shows knowledgeContent; its text size is chosen after layout from the line count.
     */
    private TextView mRepeatContentTextView;

    /**
     * Shows knowledgeImag, loaded from the local resource folder when present, otherwise from
     * mediaBaseUrl.
     */
    private ImageView mRepeatContentImageView;

    /**
     * The card that showErrorAnmi shakes horizontally after a wrong answer.
     */
    private LinearLayout mCardLayout;

    /**
     * Two wave views shown together while the microphone is listening and hidden together
     * otherwise; the first one is started with a 5000 value, matching the detection timeout.
     */
    private WaveViewBySinCos mWaveViewBySinCosOne;
    private WaveViewBySinCos mWaveViewBySinCosTwo;

    /**
     * Speaker button with a frame animation that runs while the model audio plays; clicking it
     * calls reset.
     */
    private ImageView mVoicePlayImageView;

    private FrameLayout mActionLayout;
    private ImageView mMicNormalImageView;
    private ImageView mMicIngImageView;

    /**
     * Set by reset before it stops detection so the stopped detection's onResult is dropped;
     * doExercise clears it when a new attempt begins.
     */
    private boolean isReset = false;   //是否在检测单词过程中,因种种原因中断了单词的检测
    /**
     * Set only after the try-again voice finishes, and cleared by next, so each exercise gets at
     * most one retry.
     */
    private boolean isLastChance = false;  //答错后,再来一遍

    /**
     * Timeout handler created in init; a delayed message 0 stops keyword detection if no graded
     * result cancels it first.
     */
    public Handler mHandler;

    /**
     * True only while a detection is running and not yet finished by a graded result, next() or
     * reset(). It guards
     * reset() against restarting a word that is not being listened to.
     */
    private boolean isCanReset = false;
    /**
     * Lock for the check-and-clear of isCanReset in reset, so that only one caller proceeds to
     * restart the word.
     */
    private Object mResetObject = new Object();

    /**
     * Starts one attempt at the current exercise: plays its model audio, then on playback end
     * begins detection and arms the timeout. Called from start, next, tryAgain and reset.
     */
    private void doExercise() {
        isReset = false;
        // A fresh 32-character hex id per attempt; it ties the uploaded recording
        // (submitAnswerFile) to the graded answer JSON of the same attempt, so a retry gets a new
        // id.
        String answerFileId = UUID.randomUUID().toString().replaceAll("-", "");
        ((AnimationDrawable) mVoicePlayImageView.getDrawable()).start();

        // The resource folder and resourceUrl are joined with no separator, so one of them must
        // carry it; refreshCurrentExerciseUI adds "/" itself.
        YMMp3Player.getInstance().play("test", mResourceDirPath +
                        mSpeakingExercises.get(mCurrentExerciseIndex).get(0).knowledgeAudio.resourceUrl,
                new YMMp3Player.PlaybackCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop(String filepath) {
                        // isDestory is inherited and marks that the page has been torn down.
                        YMLog.debug(TAG, "doExercise()中的播放音频回调执行了,当前页面的状态:{}", isDestory);

                        // Stops here so that no views are touched and no detection is started
                        // after destory.
                        if (isDestory) {  //当前页面已回收)
                            return;
                        }

                        // Posted to the UI thread because the player callback thread is not fixed;
                        // stopping and selecting frame 0 leaves the speaker icon at rest.
                        mMainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                ((AnimationDrawable) mVoicePlayImageView.getDrawable()).stop();
                                ((AnimationDrawable) mVoicePlayImageView.getDrawable()).selectDrawable(0);
                            }
                        });

                        // Switches the action area to the listening waves before detection begins.
                        showMicingActionButton();

                        //开始单词检测
                        listenToKeyword(new String[]{mSpeakingExercises.get(mCurrentExerciseIndex).get(0).knowledgeContent},
                                new KeywordListener() {
                                    // Receives the recorded PCM file path; the upload chain below
                                    // runs independently of grading in onResult.
                                    @Override
                                    public void onPcmRecord(String filePath) {
                                        // A recording that arrives after destory is neither
                                        // uploaded nor deleted.
                                        if (isDestory) {
                                            return;
                                        }

                                        // The whole file is sent as a multipart/form-data body.
                                        RequestBody voiceFile =
                                                RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));

                                        // Network work runs on the io scheduler and results come
                                        // back on the main thread; upload failures are ignored.
                                        RetrofitClient.getInstance().getApiService().uploadVoiceClip(voiceFile)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<UploadVoiceRespMsg>() {
                                                    @Override
                                                    public void onSuccess(UploadVoiceRespMsg uploadVoiceRespMsg) {
                                                        // The answer file is submitted only when the upload
                                                        // returned data, because its pcm and mp3 URLs are
                                                        // required below.
                                                        if (uploadVoiceRespMsg != null &&
                                                                uploadVoiceRespMsg.getData() != null) {

                                                            // The user is read when this chain is built; the
                                                            // token is read inside apply, which runs on the io
                                                            // scheduler.
                                                            Single.just(UserSession.getUser())
                                                                    .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                                                        @Override
                                                                        public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                                                            // The local recording is deleted only on this path,
                                                                            // so a failed or empty upload leaves the file on
                                                                            // disk.
                                                                            FileUtil.deleteFile(filePath);
                                                                            return RetrofitClient.getInstance().getApiService()
                                                                                    .submitAnswerFile(
                                                                                            user.getUserToken(),
                                                                                            answerFileId,
                                                                                            uploadVoiceRespMsg.getData().pcmVoiceUrl,
                                                                                            uploadVoiceRespMsg.getData().mp3VoiceUrl
                                                                                    );
                                                                        }
                                                                    }).subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                                                                        // The submit result is not used; both callbacks are
                                                                        // empty.
                                                                        @Override
                                                                        public void onSuccess(BaseRespMsg<String> stringBaseRespMsg) {
                                                                        }

                                                                        @Override
                                                                        public void onFailure(Throwable throwable) {
                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable throwable) {
                                                    }
                                                });
                                    }

                                    // Grading callback from the detector. resultCode 1 is treated
                                    // as excellent, 0 and 2 as misses that differ only in whether
                                    // a coin is given.
                                    @Override
                                    public void onResult(String keyword,
                                                         double score, boolean isSpeak, String res, int resultCode,
                                                         String nbest, Long st, Long ed, Long duration) {
                                        // Flag state is logged first so that dropped results can
                                        // be traced.
                                        YMLog.debug(TAG, "onResult,isDestory={},isReset={}", isDestory, isReset);

                                        YMLog.debug(TAG,
                                                "listen to keyword onResult:" +
                                                        "keyword={},score={},isSpeak={},json={},resultCode={},nbest={},st={},ed={},duration={}",
                                                keyword, score, isSpeak, res,
                                                resultCode, nbest, st, ed, duration);

                                        // A result that arrives after destory is dropped before
                                        // anything is submitted.
                                        if (isDestory) {  //当前页面已回收)
                                            YMLog.debug(TAG, "exercise is destory...");
                                            return;
                                        }

                                        // Drops the result of a detection that reset stopped; the
                                        // restarted attempt will produce its own result.
                                        if (isReset) {
                                            return;
                                        }
                                        // From here on the word counts as graded, so a click on
                                        // the speaker no longer restarts it.
                                        isCanReset = false;

                                        // Captured now because next later changes
                                        // mCurrentExerciseIndex, and the delayed runnables below
                                        // must still refer to this exercise.
                                        SpeakingMsg.SpeakingExercise exercise =
                                                mSpeakingExercises.get(mCurrentExerciseIndex).get(0);

                                        //发送答题
                                        String json =
                                                RequestJsonUtils.buildVoiceAnswerV2Json(mLessonModuleRoomLid,
                                                        exercise.exercisesLid,
                                                        resultCode,
                                                        keyword,
                                                        exercise.knowledgeContent,
                                                        score,
                                                        res,
                                                        answerFileId,
                                                        st == null ? -1 : st.intValue(),
                                                        ed == null ? -1 : ed.intValue()
                                                );
                                        // The JSON holds the room id, exercise id, resultCode,
                                        // score, raw result and answerFileId; a null start or end
                                        // time is sent as -1.
                                        RequestBody requestBody =
                                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                                        // Every graded result, whatever its code, is posted to the
                                        // server; the response is ignored.
                                        Single.just(UserSession.getUser())
                                                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                                    @Override
                                                    public ObservableSource<BaseRespMsg<String>> apply(
                                                            User user) throws Exception {
                                                        return RetrofitClient.getInstance()
                                                                .getApiService()
                                                                .submitAnswerV2(user.getUserToken(),
                                                                        requestBody);
                                                    }
                                                })
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<BaseRespMsg<String>>() {

                                                    @Override
                                                    public void onSuccess(BaseRespMsg<String> stringBaseRespMsg) {
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable throwable) {

                                                    }
                                                });

                                        // The microphone button is shown again before the result
                                        // is acted on.
                                        showNormalActionButton();

                                        // Excellent: the timeout is cancelled and detection
                                        // stopped, the praise sound plays, 3 coins are shown and
                                        // committed, and next runs when the excellent animation
                                        // ends.
                                        if (resultCode == 1) {
                                            mHandler.removeMessages(0);
                                            stopListenToKeyword();

                                            YMMp3Player.getInstance().playRaw("audio_speaking_excellent",
                                                    R.raw.audio_speaking_excellent,
                                                    "audio_speaking_excellent",
                                                    new YMMp3Player.PlaybackCallback() {
                                                        @Override
                                                        public void onStart() {
                                                        }

                                                        @Override
                                                        public void onStop(String filepath) {
                                                        }

                                                        @Override
                                                        public void onError(int errorCode) {
                                                        }
                                                    });

                                            // The coin count shown and the count committed are
                                            // both 3, so they stay in step.
                                            mSpeakingRoundManager.showCoinFlyOnly(3);
                                            onCoinCommit(exercise.exercisesLid, 3);
                                            mSpeakingRoundManager.showExcellent(new Runnable() {
                                                @Override
                                                public void run() {
                                                    next();
                                                }
                                            });

                                        } else if (resultCode == 0 || resultCode == 2) {
                                            // A miss cancels the timeout. Any other resultCode
                                            // matches neither branch, so the answer is still
                                            // posted but the timeout stays queued and nothing here
                                            // schedules the next step.
                                            mHandler.removeMessages(0);
                                            //阅读的时候,没有第3次的机会
                                            if (!isLastChance) {
                                                // First miss: isLastChance is still false, so the
                                                // learner hears the try-again prompt and gets one
                                                // more attempt. For example, code 0 then code 0
                                                // again leads to tryAgain first and to the good-job
                                                // path on the second attempt.
                                                tryAgain();
                                            } else {

                                                // Second miss: the good-job sound and animation play
                                                // instead of another retry.
                                                YMMp3Player.getInstance().playRaw("audio_speaking_goodjob",
                                                        R.raw.audio_speaking_goodjob,
                                                        "audio_speaking_goodjob",
                                                        new YMMp3Player.PlaybackCallback() {
                                                            @Override
                                                            public void onStart() {
                                                            }

                                                            @Override
                                                            public void onStop(String filepath) {
                                                            }

                                                            @Override
                                                            public void onError(int errorCode) {
                                                            }
                                                        });

                                                mSpeakingRoundManager.showGoodjob(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Code 0 on the last chance earns 1 coin and moves
                                                        // on after the coin animation; code 2 moves on with
                                                        // no coin.
                                                        if (resultCode == 0) {
                                                            onCoinCommit(exercise.exercisesLid, 1);
                                                            mSpeakingRoundManager.showCoinFly(1,
                                                                    new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            next();
                                                                        }
                                                                    });
                                                        } else if (resultCode == 2) {
                                                            next();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                        );

                        // This is the detection timeout. The message is cleared when a result is
                        // graded, when reset() runs and in destory(). isCanReset only becomes
                        // true here, so reset() is ignored until detection is running.
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                        isCanReset = true;
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
    }

    /**
     * Shakes the card left, right, left, right by 5 dp, 33 ms per step, which ends at its start
     * position, then runs the given action. For example, at 2 px per dp each step moves 10 px:
     * -10, +10, -10, +10.
     */
    private void showErrorAnmi(Runnable runnable) {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                // The cast applies to the dp value before the sign flip, so each step is a whole
                // number of pixels and the four steps cancel out exactly.
                mCardLayout.animate().xBy((int) ViewUtils.dpToPx(mContext, 5) * -1)
                        .setDuration(33)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Only this second step has a 33 ms start delay.
                                mCardLayout.animate().xBy((int) ViewUtils.dpToPx(mContext, 5))
                                        .setDuration(33)
                                        .setStartDelay(33)
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                mCardLayout.animate()
                                                        .xBy((int) ViewUtils.dpToPx(mContext, 5) * -1)
                                                        .setDuration(33)
                                                        .withEndAction(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mCardLayout.animate()
                                                                        .xBy((int) ViewUtils.dpToPx(mContext, 5))
                                                                        .setDuration(33)
                                                                        .withEndAction(runnable)
                                                                        .start();
                                                            }
                                                        }).start();
                                            }
                                        }).start();
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Posted to the UI thread; hides the idle microphone and starts both waves.
     */
    private void showMicingActionButton() {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                mMicNormalImageView.setVisibility(View.GONE);
                mWaveViewBySinCosOne.setVisibility(View.VISIBLE);
                mWaveViewBySinCosOne.start(5000);
                mWaveViewBySinCosTwo.setVisibility(View.VISIBLE);
                mWaveViewBySinCosTwo.start();
            }
        });
    }

    /**
     * Posted to the UI thread; shows the idle microphone and hides and stops both waves. It is
     * also called from showUI to set the starting state.
     */
    private void showNormalActionButton() {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                mMicNormalImageView.setVisibility(View.VISIBLE);
                mWaveViewBySinCosOne.setVisibility(View.GONE);
                mWaveViewBySinCosOne.stop();
                mWaveViewBySinCosTwo.setVisibility(View.GONE);
                mWaveViewBySinCosTwo.stop();
            }
        });
    }

    /**
     * Scales the main layout so that its 16:9 content fits the outer area, pivoting at the top
     * centre. With integer coordinates, y/9 truncates before the multiply: for y=1080 and x=2340,
     * scaleY=120*16=1920 and the scale is 1920/2340, about 0.82.
     */
    public void checkScale() {
        YMLog.debug(TAG, "checkScale,mOutPoint.y={},mOutPoint.x={}", mOutPoint.y, mOutPoint.x);
        double scaleY = mOutPoint.y / 9 * 16;
        double scaleX = mOutPoint.x;

        double scale = scaleY * 1.0 / scaleX;

        // A pivot at the horizontal centre and top keeps the scaled content centred and attached
        // to the top edge.
        mMainLayout.setPivotX(mOutPoint.x / 2);
        mMainLayout.setPivotY(0);
        mMainLayout.setScaleX((float) scale);
        mMainLayout.setScaleY((float) scale);
    }

    /**
     * The number of exercise groups, or 0 before setSourceData is called or when it is given null.
     */
    @Override
    public int count() {
        return mSpeakingExercises == null ? 0 : mSpeakingExercises.size();
    }

    /**
     * After the base teardown, the pending timeout is removed and both waves are stopped. The null
     * checks cover a teardown that comes before init or showUI.
     */
    @Override
    public void destory() {
        super.destory();

        if (mHandler != null) {
            mHandler.removeMessages(0);
        }

        if (mWaveViewBySinCosOne != null) {
            mWaveViewBySinCosOne.stop();
        }
        if (mWaveViewBySinCosTwo != null) {
            mWaveViewBySinCosTwo.stop();
        }
    }

    /**
     * Creates the timeout handler and resets to the first exercise; the data set by setSourceData
     * is kept.
     */
    @Override
    public void init(Context context, ViewGroup parent, String resourseDirPath,
                     String roomLid, ExerciseListener exerciseListener) {
        super.init(context, parent, resourseDirPath, roomLid, exerciseListener);

        // The no-argument Handler binds to the looper of the thread that calls init.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                //超时后停止单词检测
                if (msg.arg1 == 0) {
                    // sendEmptyMessageDelayed leaves arg1 at 0, so the timeout message passes this
                    // check and stops detection.
                    stopListenToKeyword();
                }
            }
        };

        this.mCurrentExerciseIndex = 0;
    }

    /**
     * Moves to the next exercise on the UI thread, or finishes the drill after the last one.
     */
    @Override
    public void next() {

        // Cleared at once, before the posted step runs, so a click in between cannot restart the
        // old word.
        isCanReset = false;

        mMainLayout.post(new Runnable() {
            @Override
            public void run() {

                // With 3 groups and the index at 2, 2+1 >= 3 is true, so onFinish is called and
                // the index stays at 2.
                if (mCurrentExerciseIndex + 1 >= mSpeakingExercises.size()) {
                    mExerciseListener.onFinish();
                } else {
                    ++mCurrentExerciseIndex;

                    if (mExerciseListener != null) {
                        mExerciseListener.onNext();
                    }

                    // Each new exercise starts with its retry unused.
                    isLastChance = false;

                    refreshCurrentExerciseUI();
                    doExercise();
                }
            }
        });
    }

    /**
     * Click handler for the speaker only; both exit paths call the analytics end hooks so that
     * every enter has a matching end.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        MethodInfo.onClickEventEnter(v, RepeatExercise.class);

        switch (v.getId()) {

            case R.id.image_voice_play:

                // A click that is too fast is logged and ignored, with no reset.
                if (AppUtils.isFastClick()) {
                    //防连击
                    YMLog.info(TAG, "click to fast...");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }

                // Replays the model audio and restarts listening, but only while detection is
                // running (see reset).
                reset();
                break;

            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Loads the current exercise's image and text. It reads mCurrentExerciseIndex, so
     * setSourceData must have supplied at least that many groups.
     */
    @Override
    public void refreshCurrentExerciseUI() {
        SpeakingMsg.SpeakingExercise exercise =
                mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
        // Unlike the audio path in doExercise, this joins the folder and file with "/".
        File file = new File(mResourceDirPath + "/" + exercise.knowledgeImag.resourceUrl);
        if (!file.exists()) {
            ImageLoader.loadImage2(mContext, exercise.knowledgeImag.mediaBaseUrl, mRepeatContentImageView);
        } else {
            ImageLoader.loadImage2(mContext, file.getAbsolutePath(), mRepeatContentImageView);
        }

        mRepeatContentTextView.setText(exercise.knowledgeContent);
        // Posted so that the line count is read after the new text has been laid out: multi-line
        // text is set to 10 and single-line text to 13, in sp as TextView.setTextSize uses.
        mRepeatContentTextView.post(new Runnable() {
            @Override
            public void run() {
                if (mRepeatContentTextView.getLineCount() > 1) {
                    mRepeatContentTextView.setTextSize(10);
                } else {
                    mRepeatContentTextView.setTextSize(13);
                }
            }
        });
    }

    /**
     * Stops the running detection and, after 500 ms, restarts the current word from its model
     * audio.
     */
    @Override
    public void reset() {

        YMLog.debug(TAG, "repeat exercise reset...");

        // A quick unlocked check first; the locked check below decides, so two concurrent callers
        // cannot both clear the flag and restart.
        if (isCanReset == false) {
            return;
        }

        synchronized (mResetObject) {
            if (isCanReset == false) {
                return;
            }

            isCanReset = false;
        }

        // The old timeout is removed so that it cannot stop the restarted detection.
        mHandler.removeMessages(0);

        // Set before stopping so that any result the stopped detection still reports is dropped in
        // onResult.
        isReset = true;
        showNormalActionButton();
        stopListenToKeyword();

        // The 500 ms gap lets the stopped detection settle before doExercise begins a new attempt;
        // nothing restarts once the page is destroyed.
        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {  //当前页面已回收)
                    return;
                }

                doExercise();
            }
        }, 500);
    }

    /**
     * Builds the drill view inside mParent, replacing anything already there, and fills it for the
     * current exercise.
     */
    @Override
    public void showUI() {

        YMLog.debug(TAG, "repeat exercise showUI...");

        if (mParent != null) {
            mParent.removeAllViews();
        }

        if (mSpeakingRoundManager != null) {
            mSpeakingRoundManager.showBackground(R.mipmap.bg_speaking_repeat);
        }

        View view = mLayoutInflater.inflate(R.layout.exercise_repeat, null);
        // Height is 9/16 of the parent width, for example 1600 px wide gives 900 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mParent.getWidth() * 9 / 16);
        mParent.addView(view, layoutParams);

        YMLog.debug(TAG, "mParent.getWidth={}", mParent.getWidth());
        YMLog.debug(TAG, "11dp={}", (int) ViewUtils.dpToPx(mContext, 11));

        mCardLayout = view.findViewById(R.id.layout_card);

        mWaveViewBySinCosOne =
                view.findViewById(R.id.sincos_view_one);
        mWaveViewBySinCosTwo =
                view.findViewById(R.id.sincos_view_two);

        mVoicePlayImageView = view.findViewById(R.id.image_voice_play);
        // The speaker drawable must be an AnimationDrawable, because doExercise casts it to start
        // and stop the animation.
        mVoicePlayImageView.setImageResource(R.drawable.animation_speaking_green_speaker);
        mVoicePlayImageView.setOnClickListener(this);

        mMicNormalImageView = view.findViewById(R.id.image_mic_normal);
        ImageLoader.loadImage(mContext, R.mipmap.icon_speaking_mic, mMicNormalImageView);

        mMicIngImageView = view.findViewById(R.id.image_mic_ing);
        // The listening animation is started once here and left running.
        mMicIngImageView.setImageResource(R.drawable.animation_speaking_micing);
        ((AnimationDrawable) mMicIngImageView.getDrawable()).start();

        mRepeatContentImageView = view.findViewById(R.id.img_content_repeat);
        mRepeatContentTextView = view.findViewById(R.id.text_content_repeat);
        // The content text uses the "DNAB" font from FontManager.
        Typeface font = FontManager.getTypeface("DNAB");
        mRepeatContentTextView.setTypeface(font);

        mMainLayout = view.findViewById(R.id.layout_main);
        mMainChildLayout = view.findViewById(R.id.layout_main_child);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)
                mMainChildLayout.getLayoutParams();
        // The child gets the same 16:9 height as the inflated view, before checkScale scales the
        // main layout.
        layoutParams1.height = mParent.getWidth() * 9 / 16;
        mMainChildLayout.setLayoutParams(layoutParams1);

        // Run after the views are found and sized, because it sets the scale and pivot on
        // mMainLayout.
        checkScale();

        mActionLayout = view.findViewById(R.id.layout_action);
        // Called after mMainLayout is assigned, because it posts to that view.
        showNormalActionButton();

        // Requires the data from setSourceData; otherwise the index lookup fails.
        refreshCurrentExerciseUI();
    }

    /**
     * Plays the repeat instruction with the tips overlay shown, then removes the overlay and
     * starts the first attempt on the UI thread.
     */
    @Override
    public void start() {
        YMLog.debug(TAG, "start...");

        YMMp3Player.getInstance().playRaw("audio_speaking_tip_repeat",
                R.raw.audio_speaking_tip_repeat,
                "audio_speaking_tip_repeat",
                new YMMp3Player.PlaybackCallback() {
                    @Override
                    public void onStart() {
                        mSpeakingRoundManager.showTips();
                    }

                    @Override
                    public void onStop(String filepath) {
                        // If the page is torn down while the instruction plays, the drill never
                        // starts.
                        if (isDestory) {  //当前页面已回收)
                            return;
                        }

                        mMainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSpeakingRoundManager.cancelTips();
                                doExercise();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    /**
     * Plays the try-again prompt and the wrong-answer sound, and shakes the card. The retry begins
     * only when the try-again prompt finishes.
     */
    @Override
    public void tryAgain() {
        YMMp3Player.getInstance().playRaw("audio_speaking_try_again",
                R.raw.audio_speaking_try_again,
                "audio_speaking_try_again",
                new YMMp3Player.PlaybackCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop(String filepath) {
                        if (isDestory) {  //当前页面已回收)
                            return;
                        }

                        // Set only here, so the next miss on this exercise takes the good-job path
                        // instead of a further retry.
                        isLastChance = true;

                        mMainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // Restarts the same exercise, since mCurrentExerciseIndex is
                                // unchanged.
                                doExercise();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                    }

                });

        // Started right after the try-again prompt; this clip's callbacks do nothing.
        YMMp3Player.getInstance().playRaw("audio_speaking_click_wrong",
                R.raw.audio_speaking_click_wrong,
                "audio_speaking_click_wrong",
                new YMMp3Player.PlaybackCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop(String filepath) {
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });

        // The shake has no follow-up action.
        showErrorAnmi(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Stores the reference as given; count and every index lookup read from it.
     */
    @Override
    public void setSourceData(List<List<SpeakingMsg.SpeakingExercise>> speakingExercises) {
        this.mSpeakingExercises = speakingExercises;
    }
}
