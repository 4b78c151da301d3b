/*
 * Runs a flash-card speaking exercise: it lays out one card per item of the first inner list,
 * plays the current card's audio, then listens for that card's word and reacts to the scored
 * result. Control runs from start to doExercise and on to the recognizer's onResult. From there it
 * either goes to next, which advances mCurrentExerciseIndex and calls doExercise again, or to
 * tryAgain, which sets isLastChance and replays the same card. Every result is posted to the
 * server, and each recording is uploaded and linked to the same per-round answer id. setSourceData
 * and init must run before showUI, and showUI before start, because the views are only looked up
 * in showUI.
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

import androidx.cardview.widget.CardView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.speaking.SpeakingRoundManager;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.business.speaking.widget.WaveViewBySinCos;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.network.api.RequestJsonUtils;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.ViewUtils;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.util.CoinScoreUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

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
 * Flash Card question
 */

@Instrumented
public class FlashCardExercise extends BaseExercise<List<List<SpeakingMsg.SpeakingExercise>>> implements View.OnClickListener {

    private static final String TAG = "FlashCardExercise";

    //数据源
    private List<List<SpeakingMsg.SpeakingExercise>> mSpeakingExercises;

    //当前问题的索引
    private Integer mCurrentExerciseIndex = 0;

    //当前这道题是否需要重新开始
    private boolean isReset = false;

    //第一次是否回答正确
    private Boolean isFirstRight = true;

    //是否已经给过提示
    private boolean isLastChance = false;

    /**
     * Root of the inflated page; every animation and button change is posted to its queue, and
     * next() delays itself through it.
     */
    private LinearLayout mMainLayout;
    private RelativeLayout mMainChildLayout;
    /**
     * Holds one card view per exercise; cards are inserted at index 0, so exercise i is found at
     * child count - i - 1.
     */
    private RelativeLayout mCardListLayout;
    /**
     * The two wave views are shown and animated only while the recognizer is listening;
     * showMicingActionButton and showNormalActionButton switch between them and the still mic
     * image.
     */
    private WaveViewBySinCos mWaveViewBySinCosOne;
    private WaveViewBySinCos mWaveViewBySinCosTwo;
    private ImageView mMicNormalImageView;
    private ImageView mMicIngImageView;
    /**
     * Carries the listening timeout as message what 0, scheduled 5000 ms after listening starts
     * and removed when a result arrives, on reset and on destory.
     */
    private Handler mHandler;

    /**
     * 执行出题或者Try again
     */
    private void doExercise() {
        // Clears the flag that reset() sets, so onResult from this new round is no longer ignored.
        isReset = false;
        // Cards were added at index 0 in refreshCurrentExerciseUI, so the order is reversed: with
        // 5 cards, exercise 0 is child 4 and exercise 4 is child 0.
        View currentCardView = mCardListLayout.getChildAt(mCardListLayout.getChildCount() - mCurrentExerciseIndex - 1);
        ImageView voiceImageView = currentCardView.findViewById(R.id.image_voice_play);
        // The cast relies on refreshFlashCardItem having set animation_speaking_green_speaker on
        // this image; it animates while the card's audio plays.
        AnimationDrawable voiceAnimationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
        voiceAnimationDrawable.start();
        // One answer id per round, shared by the recording link in submitAnswerFile and the result
        // JSON; removing the four dashes of the UUID leaves 32 hex characters.
        final String answerFileId = UUID.randomUUID().toString().replaceAll("-", "");
        // Listening only begins from onStop, once the card's own audio has finished playing.
        YMMp3Player.getInstance().play("test", this.mResourceDirPath + this.mSpeakingExercises.get(0).get(mCurrentExerciseIndex).knowledgeAudio.resourceUrl, new YMMp3Player.PlaybackCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop(String playId) {
                YMLog.debug(TAG, "doExercise()\u4e2d\u7684\u64ad\u653e\u97f3\u9891\u56de\u8c03\u6267\u884c\u4e86,\u5f53\u524d\u9875\u9762\u7684\u72b6\u6001:{}", isDestory);
                //如果已经退出当前页面,直接返回
                if (isDestory) {
                    return;
                }

                // Stopping and selecting frame 0 leaves the speaker on its still image instead of
                // a mid-animation frame.
                voiceAnimationDrawable.stop();
                voiceAnimationDrawable.selectDrawable(0);
                // Swaps the mic image for the moving waves to show the app is now listening.
                showMicingActionButton();
                final SpeakingMsg.SpeakingExercise currentSpeakingExercise = mSpeakingExercises.get(0).get(mCurrentExerciseIndex);
                // The recognizer is given a single keyword, the card's knowledgeContent; it
                // reports the recording through onPcmRecord and the score through onResult.
                FlashCardExercise.this.listenToKeyword(new String[]{currentSpeakingExercise.knowledgeContent}, new KeywordListener() {
                    @Override
                    public void onPcmRecord(String filePath) {
                        //上传录音文件
                        RequestBody requestBodyGetFileInfo = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
                        // Uploads the raw recording as multipart on an io thread; on success a
                        // second call links the returned pcm and mp3 URLs to answerFileId.
                        RetrofitClient.getInstance().getApiService().uploadVoiceClip(requestBodyGetFileInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<UploadVoiceRespMsg>() {
                                    @Override
                                    public void onSuccess(final UploadVoiceRespMsg uploadVoiceRespMsg) {
                                        // Without response data there are no URLs to link, so the
                                        // chain stops here; the local file is deleted only in the
                                        // step below, after a successful upload.
                                        if (uploadVoiceRespMsg == null || uploadVoiceRespMsg.getData() == null) {
                                            return;
                                        }

                                        // getUser() is called right here, on the calling thread;
                                        // RxJava 2 does not accept a null item in just, so a user
                                        // must be in session.
                                        Single.just(UserSession.getUser())
                                                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                                    @Override
                                                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                                        //删除本地文件
                                                        FileUtil.deleteFile(filePath);

                                                        // Deletes the local recording before the request is
                                                        // sent, once its server copies exist.
                                                        return RetrofitClient.getInstance().getApiService().submitAnswerFile(user.getUserToken(),
                                                                answerFileId,
                                                                uploadVoiceRespMsg.getData().pcmVoiceUrl, uploadVoiceRespMsg.getData().mp3VoiceUrl);
                                                    }
                                                })
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                                                    // The link result is ignored, both on success and on
                                                    // failure.
                                                    @Override
                                                    public void onSuccess(BaseRespMsg<String> stringBaseRespMsg) {
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable e) {
                                                    }
                                                });

                                    }

                                    @Override
                                    public void onFailure(Throwable e) {

                                    }
                                });
                    }


                    // Runs for each evaluation; state decides the branch below, and wordScore
                    // feeds the coin count on a correct answer.
                    @Override
                    public void onResult(String keyword,
                                         double wordScore,
                                         boolean isBeginOver,
                                         String extraPcmFileName,
                                         int state,
                                         String pcmFilePath,
                                         Long recordBeginMs,
                                         Long recordOverMs,
                                         Long beginOverMs) {
                        YMLog.debug(TAG, "\u8bed\u97f3\u8bc4\u6d4b\u56de\u8c03,\u5f53\u524d\u9875\u9762\u7684\u72b6\u6001:{}", isDestory);
                        if (isDestory) {
                            return;
                        }

                        // reset() sets isReset before stopping the recognizer, so a result from
                        // the cancelled round is dropped here and neither scores nor moves the
                        // card.
                        if (isReset) {
                            return;
                        }

                        // Read once so the submitted result, coins and statistics all refer to the
                        // same card.
                        SpeakingMsg.SpeakingExercise currentItem = mSpeakingExercises.get(0).get(mCurrentExerciseIndex);

                        //提交答题结果(无论什么情况)
                        final String _params = RequestJsonUtils.buildVoiceAnswerV2Json(mLessonModuleRoomLid,
                                currentItem.exercisesLid,
                                state,
                                keyword,
                                currentItem.knowledgeContent,
                                wordScore,
                                extraPcmFileName,
                                answerFileId,
                                recordBeginMs == null ? -1 : recordBeginMs.intValue(),
                                recordOverMs == null ? -1 : recordOverMs.intValue());
                        // The body is built above; null record times are sent as -1, and the Long
                        // values are cut to int.
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), _params);

                        // Posted for every state, including unknown ones; the server's reply is
                        // ignored.
                        Single.just(UserSession.getUser())
                                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                    @Override
                                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                        return RetrofitClient.getInstance().getApiService().submitAnswerV2(user.getUserToken(), requestBody);
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                                    @Override
                                    public void onSuccess(BaseRespMsg<String> stringBaseRespMsg) {
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                    }
                                });

                        // State 1 counts as correct, 0 and 2 as wrong; any other state is only
                        // reported to statistics, keeps the timeout pending and just restores the
                        // mic button.
                        if (state == 1) {//回答正确1

                            //回答正确的后续动作
                            //取消识别超时的定时器
                            mHandler.removeMessages(0);
                            // The timeout is removed first so a pending 5-second stop cannot reach
                            // the next card's listening round.
                            stopListenToKeyword();
                            YMMp3Player.getInstance().playRaw("audio_speaking_excellent", R.raw.audio_speaking_excellent, "audio_speaking_excellent", new YMMp3Player.PlaybackCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onStop(String playId) {
                                }

                                @Override
                                public void onError(int errorCode) {
                                }
                            });
                            // The excellent animation's end callback calls next(), which waits
                            // another 1000 ms before moving on.
                            mSpeakingRoundManager.showExcellent(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });
                            //卡片飞出动画
                            View currentView = mCardListLayout.getChildAt(mCardListLayout.getChildCount() - mCurrentExerciseIndex - 1);
                            // The fly-out callback is empty, so moving on does not wait for this
                            // animation.
                            showFlyOutAnmi(currentView, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });

                            //按得分计算金币
                            int currentGrowCoin = CoinScoreUtil.getCoins((int) wordScore);
                            // Coins come from the score after truncation to int, e.g. 87.9 gives
                            // getCoins(87); the same amount is committed and then animated.
                            onCoinCommit(currentItem.exercisesLid, currentGrowCoin);
                            mSpeakingRoundManager.showCoinFlyOnly(currentGrowCoin);

                            // Correct answers are reported as a local evaluation together with
                            // their keyword and state.
                            StatisticsUtil.reportLocalEval(true, keyword, state + "");
                        } else if (state == 0 || state == 2) {
                            //回答错误后续的动作
                            //取消识别超时的定时器
                            mHandler.removeMessages(0);

                            // The first miss marks the card as not right first time and replays it
                            // through tryAgain; isLastChance only becomes true once the try-again
                            // audio ends.
                            if (!isLastChance) {//不是最后一次机会,执行try again.
                                isFirstRight = false;
                                tryAgain();
                            } else {
                                //最后一次机会也没答对,出下一道题
                                YMMp3Player.getInstance().playRaw("audio_speaking_goodjob", R.raw.audio_speaking_goodjob, "audio_speaking_goodjob", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onStop(String playId) {
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                    }
                                });

                                // The good-job callback is empty; moving on is driven below, by
                                // the coin animation for state 0 or directly for state 2.
                                mSpeakingRoundManager.showGoodjob(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });

                                //卡片飞出动画
                                View currentView = mCardListLayout.getChildAt(mCardListLayout.getChildCount() - mCurrentExerciseIndex - 1);
                                // The missed card flies out just like a correct one.
                                showFlyOutAnmi(currentView, new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                                // On the last chance, state 0 still earns 1 coin and moves on
                                // after the coin animation, while state 2 moves on with no coin.
                                if (state == 0) {
                                    //执行金币逻辑
                                    onCoinCommit(currentItem.exercisesLid, 1);
                                    //执行加金币的动画
                                    mSpeakingRoundManager.showCoinFly(1, new Runnable() {
                                        @Override
                                        public void run() {
                                            // The coin animation can end after the page is gone,
                                            // so moving on is skipped then.
                                            if (isDestory) {
                                                return;
                                            }
                                            next();
                                        }
                                    });
                                } else if (state == 2) {
                                    //下一题
                                    next();
                                }

                            }
                        }  else { //未知状态的,统计
                            StatisticsUtil.reportLocalEval(false, keyword, state + "");
                        }
                        // Posted for every state that reached this point, which puts the still mic
                        // image back in place of the waves.
                        showNormalActionButton();
                    }
                });
                // sendEmptyMessageDelayed leaves arg1 at 0, so the handler from init stops
                // listening if no result clears this message within 5000 ms.
                mHandler.sendEmptyMessageDelayed(0, 5000);
            }


            // Only onStop leads on to listening; onError and onStart do nothing.
            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /**
     * Fills one card; the image is taken from the local resource directory when that file exists,
     * otherwise from mediaBaseUrl. The speaker gets the animated drawable that doExercise casts,
     * and tapping it replays the card through onClick.
     */
    private void refreshFlashCardItem(View itemView, final SpeakingMsg.SpeakingExercise speakingExercise) {
        final ImageView animalImageView = itemView.findViewById(R.id.img_content_repeat);
        TextView animalNameTextView = itemView.findViewById(R.id.text_content_repeat);
        final File destFile = new File(mResourceDirPath + "/" + speakingExercise.knowledgeImag.resourceUrl);
        if (!destFile.exists()) {
            ImageLoader.loadImage2(mContext, speakingExercise.knowledgeImag.mediaBaseUrl, animalImageView);
        } else {
            ImageLoader.loadImage2(mContext, destFile.getAbsolutePath(), animalImageView);
        }
        // The card's word is drawn in the font registered as "DNAB".
        Typeface typeface = FontManager.getTypeface("DNAB");
        animalNameTextView.setText(speakingExercise.knowledgeContent);
        animalNameTextView.setTypeface(typeface);

        ImageView voiceImageView = itemView.findViewById(R.id.image_voice_play);
        voiceImageView.setImageResource(R.drawable.animation_speaking_green_speaker);
        voiceImageView.setOnClickListener(this);
    }


    /**
     * 答错的动画
     *
     * @param view             需要设置属性的view
     * @param animationRunnable 动画执行,完成后的回调
     */
    private void showErrorAnmi(final View view, final Runnable animationRunnable) {
        // Posting runs the shake on the layout's queue. It makes four 33 ms moves of 5 dp (left,
        // right, left, right), so the card ends where it started; the second move waits 33 ms
        // more, giving about 165 ms before animationRunnable runs.
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                view.animate()
                        .xBy(-(int) ViewUtils.dpToPx(mContext, 5))
                        .setDuration(33)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.animate()
                                        .xBy((int) ViewUtils.dpToPx(mContext, 5))
                                        .setDuration(33)
                                        .setStartDelay(33)
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.animate()
                                                        .xBy(-(int) ViewUtils.dpToPx(mContext, 5))
                                                        .setDuration(33)
                                                        .withEndAction(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                view.animate()
                                                                        .xBy((int) ViewUtils.dpToPx(mContext, 5))
                                                                        .setDuration(33)
                                                                        .withEndAction(animationRunnable)
                                                                        .start();
                                                            }
                                                        })
                                                        .start();
                                            }
                                        })
                                        .start();
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Posted so the visibility change and wave start run on the layout's queue whichever callback
     * calls it.
     */
    private void showMicingActionButton() {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                mMicNormalImageView.setVisibility(View.GONE);
                mWaveViewBySinCosOne.setVisibility(View.VISIBLE);
                mWaveViewBySinCosOne.startWave();
                mWaveViewBySinCosTwo.setVisibility(View.VISIBLE);
                mWaveViewBySinCosTwo.startWave();
            }
        });
    }

    /**
     * Reverse of showMicingActionButton: shows the still mic and hides and stops both wave views.
     */
    private void showNormalActionButton() {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                mMicNormalImageView.setVisibility(View.VISIBLE);
                mWaveViewBySinCosOne.setVisibility(View.GONE);
                mWaveViewBySinCosOne.stopWave();
                mWaveViewBySinCosTwo.setVisibility(View.GONE);
                mWaveViewBySinCosTwo.stopWave();
            }
        });
    }

    /**
     * Scales the main layout by (y / 9 * 16) / x, with the integer division first. For x = 1080
     * and y = 720 the height term is 80 * 16 = 1280 and the scale is about 1.185. Both axes get
     * the same factor, so proportions are kept, and the pivot at top centre makes the layout grow
     * downward and evenly to both sides.
     */
    public void checkScale() {
        Point mDisplayPoint = this.mOutPoint;
        double currentPointHeight = (double) ((mDisplayPoint.y / 9) * 16) * 1.0D;
        int currentPointWidth = mDisplayPoint.x;
        this.mMainLayout.setPivotX((float) (currentPointWidth / 2));
        this.mMainLayout.setPivotY(0.0F);
        this.mMainLayout.setScaleX((float) (currentPointHeight / (double) currentPointWidth));
        this.mMainLayout.setScaleY((float) (currentPointHeight / (double) currentPointWidth));
    }

    /**
     * Counts only the first inner list; once data is set the outer list must hold at least one
     * list.
     */
    @Override
    public int count() {
        if (mSpeakingExercises != null) {
            return mSpeakingExercises.get(0).size();
        } else {
            return 0;
        }
    }

    /**
     * Besides the base teardown, drops any pending listening timeout and stops both wave
     * animations; each view is null-checked because destory can run before showUI has found them.
     */
    @Override
    public void destory() {
        super.destory();
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        if (mWaveViewBySinCosOne != null) {
            mWaveViewBySinCosOne.stopWave();
        }
        if (mWaveViewBySinCosTwo != null) {
            mWaveViewBySinCosTwo.stopWave();
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so init must run on a thread
     * that has one. Restarting at index 0 lets the exercise be reused from the first card.
     */
    @Override
    public void init(Context context, ViewGroup parent, String baseUrl, String resourceDirPath, ExerciseListener exerciseListener) {
        super.init(context, parent, baseUrl, resourceDirPath, exerciseListener);
        mCurrentExerciseIndex = 0;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    FlashCardExercise.this.stopListenToKeyword();
                }
            }
        };
    }

    /**
     * Waits 1000 ms on the layout's queue, then resets the per-card flags and reports the finished
     * card through onResult(1) before checking for the end. With 3 cards at index 2, 2 + 1 >= 3
     * calls onFinish and stops; otherwise the index advances, onNext refreshes the tab and
     * doExercise starts the next card.
     */
    @Override
    public void next() {
        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                isFirstRight = true;
                isLastChance = false;

                mExerciseListener.onResult(1);

                if ((mCurrentExerciseIndex + 1) >= mSpeakingExercises.get(0).size()) {
                    mExerciseListener.onFinish();
                    return;
                }
                mCurrentExerciseIndex++;
                //刷新底部的tab
                if (mExerciseListener != null) {
                    mExerciseListener.onNext();
                }
                doExercise();
            }
        }, 1000);
    }

    /**
     * Only a tap on a card's speaker acts, and it replays the card through reset. Every return
     * path calls trackViewOnClick and onClickEventEnd to pair with the enter call, including the
     * early return for taps that come too fast.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, FlashCardExercise.class);
        if (view.getId() == R.id.image_voice_play) {
            if (AppUtils.isFastClick()) {
                YMLog.info(TAG, "click to fast...");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                MethodInfo.onClickEventEnd();
                return;
            }

            reset();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Rebuilds all cards from scratch, so any earlier fly-out or shake offsets are discarded.
     */
    @Override
    public void refreshCurrentExerciseUI() {
        mCardListLayout.removeAllViews();

        mSpeakingExercises.get(0).size();

        // Cycles 0, 1, 2: top centre, bottom left, top right with a 6 dp top margin. So 5 cards
        // are placed top, bottom left, top right, top, bottom left.
        int layoutIndex = 0;
        // Each card is 153 x 142 dp and is added at index 0, which leaves the first exercise as
        // the last child.
        for (int i = 0; i < mSpeakingExercises.get(0).size(); i++) {
            View itemView = mLayoutInflater.inflate(R.layout.item_exercise_flash_card, null);
            CardView cardView = (CardView) itemView;
            //设置卡片的层级高度
            cardView.setCardElevation(ViewUtils.dpToPx(mContext, 10) + (mSpeakingExercises.get(0).size() - i));
            // Elevation is 10 dp in pixels plus (size - i), so earlier cards sit higher; with 4
            // cards the extras are 4, 3, 2 and 1 pixels.
            refreshFlashCardItem(itemView, mSpeakingExercises.get(0).get(i));

            RelativeLayout.LayoutParams layoutParams = null;
            if (layoutIndex == 0) {//上面
                layoutParams = new RelativeLayout.LayoutParams((int) ViewUtils.dpToPx(mContext, 153), (int) ViewUtils.dpToPx(mContext, 142));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mCardListLayout.addView(itemView, 0, layoutParams);
            } else if (layoutIndex == 1) {//左下
                layoutParams = new RelativeLayout.LayoutParams((int) ViewUtils.dpToPx(mContext, 153), (int) ViewUtils.dpToPx(mContext, 142));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mCardListLayout.addView(itemView, 0, layoutParams);
            } else if (layoutIndex == 2) {//右上
                layoutParams = new RelativeLayout.LayoutParams((int) ViewUtils.dpToPx(mContext, 153), (int) ViewUtils.dpToPx(mContext, 142));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, (int) ViewUtils.dpToPx(mContext, 6), 0, 0);
                mCardListLayout.addView(itemView, 0, layoutParams);
            }

            // Wraps back to 0 after the third slot so positions repeat every three cards.
            if (layoutIndex == 2) {
                layoutIndex = 0;
            } else {
                layoutIndex++;
            }
        }
    }

    /**
     * Cancels the timeout and restores the mic button. isReset is set before the recognizer is
     * stopped so a late result from this round is dropped in onResult. The new round is posted and
     * clears isReset when it starts, unless the page is gone by then.
     */
    @Override
    public void reset() {
        mHandler.removeMessages(0);
        showNormalActionButton();
        this.isReset = true;
        stopListenToKeyword();
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }

                doExercise();
            }
        });
    }

    /**
     * 答题结束后,卡片飞出页面的动画
     *
     * @param view             需要设置动画的view
     * @param animationRunnable 动画执行完成后的回调
     */
    public void showFlyOutAnmi(final View view, final Runnable animationRunnable) {
        // Two phases: first it rotates to -20 degrees over 300 ms, then it moves 50 dp right and
        // 250 dp up while rotating to 90 degrees over 240 ms. animationRunnable runs about 540 ms
        // after the start.
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                view.animate()
                        .rotation(-20.0F)//设置旋转
                        .setDuration(300)//设置时间
                        .withEndAction(new Runnable() {//第一阶段动画完成,需要执行的逻辑
                            @Override
                            public void run() {
                                view.animate()
                                        //设置位移
                                        .xBy((int) ViewUtils.dpToPx(mContext, 50))
                                        .rotation(90)
                                        .yBy(-(int) ViewUtils.dpToPx(mContext, 250))
                                        .setDuration(240)//设置时间
                                        .withEndAction(animationRunnable)//第2阶段动画完成,需要执行的逻辑
                                        .start();
                            }
                        })
                        .start(); //启动动画
            }
        });
    }

    /**
     * Builds the page inside mParent and sizes the inner layout to mParent's width * 9 / 16, e.g.
     * 1080 gives 607. getWidth is 0 before layout, so mParent must already be measured.
     */
    @Override
    public void showUI() {
        //先改背景
        if (mSpeakingRoundManager != null) {
            mSpeakingRoundManager.showBackground(R.mipmap.bg_speaking_purple);
        }
        //显示界面
        if (mParent != null)
            mParent.removeAllViews();

        //加载页面xml
        View currentView = mLayoutInflater.inflate(R.layout.exercise_flash_card, null);

        // -1 is MATCH_PARENT, so the page is as wide as the parent and 9/16 of its width high.
        FrameLayout.LayoutParams layoutRarams = new FrameLayout.LayoutParams(-1, (this.mParent).getWidth() * 9 / 16);
        this.mParent.addView(currentView, layoutRarams);

        mMainLayout = currentView.findViewById(R.id.layout_main);

        //根据屏幕宽度设置高度
        mMainChildLayout = currentView.findViewById(R.id.layout_main_child);
        LinearLayout.LayoutParams childLayoutParams = (LinearLayout.LayoutParams) this.mMainChildLayout.getLayoutParams();
        childLayoutParams.height = this.mParent.getWidth() * 9 / 16;
        this.mMainChildLayout.setLayoutParams(childLayoutParams);


        mCardListLayout = currentView.findViewById(R.id.layout_cards);

        mWaveViewBySinCosOne = currentView.findViewById(R.id.sincos_view_one);
        mWaveViewBySinCosTwo = currentView.findViewById(R.id.sincos_view_two);

        //加载麦克风,初始无事件 默认状态
        mMicNormalImageView = currentView.findViewById(R.id.image_mic_normal);
        // The still mic icon is the default button state between listening rounds.
        ImageLoader.loadImage(this.mContext, R.mipmap.icon_speaking_mic, this.mMicNormalImageView);

        //系统监听状态 动画
        mMicIngImageView = currentView.findViewById(R.id.image_mic_ing);
        // This listening animation is started once here and keeps running; visibility switching
        // only involves the still mic and the wave views.
        mMicIngImageView.setImageResource(R.drawable.animation_speaking_micing);
        AnimationDrawable micAnimationDrawable = (AnimationDrawable) mMicIngImageView.getDrawable();
        micAnimationDrawable.start();

        // The layout is scaled first, then the cards are built, then the mic is put in its still
        // state, so the first card is ready before start plays the tip.
        checkScale();
        refreshCurrentExerciseUI();
        showNormalActionButton();
    }

    /**
     * Plays the instruction clip with the tips shown; when it ends the tips are hidden and the
     * first card starts through doExercise.
     */
    @Override
    public void start() {
        //先播放提示
        YMMp3Player.getInstance().playRaw("audio_speaking_tip_repeat", R.raw.audio_speaking_tip_repeat, "audio_speaking_tip_repeat", new YMMp3Player.PlaybackCallback() {
            @Override
            public void onStart() {
                mSpeakingRoundManager.showTips();
            }

            @Override
            public void onStop(String playId) {
                mSpeakingRoundManager.cancelTips();
                doExercise();
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /**
     * Starts the try-again voice and the wrong-answer sound together and shakes the current card.
     * When the voice ends, isLastChance becomes true and the same card is played again, so the
     * next miss moves on instead of retrying.
     */
    @Override
    public void tryAgain() {
        //先播放语音
        YMMp3Player.getInstance().playRaw("audio_speaking_try_again", R.raw.audio_speaking_try_again, "audio_speaking_try_again", new YMMp3Player.PlaybackCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop(String playId) {
                if (isDestory) {
                    return;
                }
                isLastChance = true;
                doExercise();
            }

            @Override
            public void onError(int errorCode) {
            }
        });

        YMMp3Player.getInstance().playRaw("audio_speaking_click_wrong", R.raw.audio_speaking_click_wrong, "audio_speaking_click_wrong", new YMMp3Player.PlaybackCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop(String playId) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        // Uses the same reversed child index as doExercise to find the current card.
        View currentView = mCardListLayout.getChildAt(mCardListLayout.getChildCount() - mCurrentExerciseIndex - 1);

        showErrorAnmi(currentView, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Keeps the given list as it is; only lists.get(0) is read anywhere in the exercise.
     */
    @Override
    public void setSourceData(List<List<SpeakingMsg.SpeakingExercise>> lists) {
        this.mSpeakingExercises = lists;
    }

}
