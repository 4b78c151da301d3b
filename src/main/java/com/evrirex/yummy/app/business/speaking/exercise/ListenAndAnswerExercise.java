/*
 * Runs a listen-and-answer speaking drill: for each item it plays a question recording, listens
 * for the expected answer sentence, grades what was spoken and moves on. setSourceData, init and
 * showUI must run before start, because the UI and grading methods read the exercise list, the
 * handler and the inflated views. start plays a tip sound and then calls doExercise. doExercise
 * and doExerciseByAnswer share one listening callback: it uploads the raw recording, submits the
 * graded answer, and then calls next or tryAgain, or only reports statistics, depending on the
 * result code. Shared flags and a 5-second handler timeout keep these asynchronous callbacks in
 * step with the replay buttons handled in onClick.
 */
package com.evrirex.yummy.app.business.speaking.exercise;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.network.api.RequestJsonUtils;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.CoinScoreUtil;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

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

@Instrumented
public class ListenAndAnswerExercise extends BaseExercise<List<List<SpeakingMsg.SpeakingExercise>>> implements View.OnClickListener {
    private static final String TAG="ListenAndAnswerExercise";
    private RelativeLayout mMainChildLayout;
    private LinearLayout mMainLayout;
    /**
     * Assigned by setSourceData and read without a null check by every method except count, so it
     * must be set before showUI or start.
     */
    private List<List<SpeakingMsg.SpeakingExercise>> mSpeakingExercises;
    private ImageView mRepeatQuestionImageView;
    private TextView mRepeatQuestionTextView;
    private TextView mRepeatAnswerTextView;
    private ImageView mVoicePlayImageView;
    private ImageView mAnswerPlayImageView;
    private ImageView mMicNormalImageView;
    private ImageView mMicIngImageView;
    /**
     * Position in the outer exercise list; init sets it to 0, and only next advances it, and only
     * while it is below size() - 1.
     */
    private Integer mCurrentExerciseIndex = 0;
    private WaveViewBySinCos mWaveViewBySinCosOne;
    private WaveViewBySinCos mWaveViewBySinCosTwo;
    /**
     * Created in init; it carries the 5-second listening timeout (message what 0) and the
     * word-highlight runnable.
     */
    private Handler mHandler;
    /**
     * reset and hintAnswerVoice set this so that a grading result still pending from the abandoned
     * attempt returns early; doExercise and doExerciseByAnswer clear it when they start a new
     * attempt.
     */
    private boolean isReset = false;
    /**
     * False on the first attempt at an item; tryAgain sets it, so a second wrong result (code 0 or
     * 2) ends the item instead of retrying again. next clears it for the following item.
     */
    private boolean isLastChance = false;
    /**
     * Cleared when the first attempt fails, which turns a later correct answer into good-job
     * feedback instead of excellent; next sets it back to true.
     */
    private Boolean isFirstRight = true;//初始化为满意的状态
    /**
     * Set true only after listening has started. reset and hintAnswerVoice each take it once, and
     * a correct result clears it, so the replay buttons do nothing before the first listening
     * starts or after the item is solved.
     */
    private boolean isCanReset = false;
    /**
     * Lock for the check-and-clear of isCanReset, so two taps that arrive together start only one
     * replay.
     */
    private Object mResetObject = new Object();
    /**
     * Index of the last space that textAnmiRunnable highlighted up to; -1 means nothing is
     * highlighted yet, and showTextAnmi resets it before each run.
     */
    private int spaceIndex = -1;
    private Runnable textAnmiRunnable = new Runnable() {
        @Override
        public void run() {
            SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
            // Searching from spaceIndex + 1 skips the space used last time; starting from -1, the
            // first search begins at index 0.
            spaceIndex = speakingExercise.answerContent.indexOf(" ", spaceIndex + 1);
            YMLog.debug(TAG,"space index {}...",spaceIndex);
            // No further space: the full sentence is coloured and the loop ends, because this
            // branch does not repost.
            if (spaceIndex == -1) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(speakingExercise.answerContent);
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.parseColor("#FF7ED04F"));
                ssb.setSpan(fgcspan, 0, speakingExercise.answerContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRepeatAnswerTextView.setText(ssb);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(speakingExercise.answerContent);
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.parseColor("#FF7ED04F"));
                ssb.setSpan(fgcspan, 0, spaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRepeatAnswerTextView.setText(ssb);
                // Self-repost; reset and hintAnswerVoice stop the loop through removeCallbacks.
                mHandler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Starts one attempt at the current item. It animates the speaker icon and plays the question
     * audio, and only when playback stops does it show the listening waves, start the highlight
     * and listen for the answer sentence. isCanReset becomes true only once listening has been set
     * up in onStop. Each call creates a fresh answerFileId.
     */
    private void doExercise(){
        // Cleared first so that results from this new attempt are processed.
        isReset = false;
        AnimationDrawable drawable = (AnimationDrawable) mVoicePlayImageView.getDrawable();
        // The speaker icon animates for the whole question playback and is stopped in onStop.
        drawable.start();
        // One id per attempt ties the uploaded recording (submitAnswerFile) to the submitted answer
        // (buildVoiceAnswerV2Json).
        final String answerFileId = UUID.randomUUID().toString().replaceAll("-", "");
        // The question audio path is mResourceDirPath joined directly to the resource URL.
        YMMp3Player.getInstance().play("test",mResourceDirPath+mSpeakingExercises.get(mCurrentExerciseIndex).get(0).questionAudio.resourceUrl,new YMMp3Player.PlaybackCallback(){
            @Override
            public void onStop(String filePath) {
                YMLog.debug(TAG,"doExercise()中的播放音频回调执行了,当前页面的状态:{}",isDestory);
                // The page may have been destroyed while the audio played; its views are then left
                // alone and no listening starts.
                if(isDestory){
                    return;
                }
                AnimationDrawable drawable = (AnimationDrawable) mVoicePlayImageView.getDrawable();
                drawable.stop();
                // Returns the speaker animation to its first frame so the icon looks idle.
                drawable.selectDrawable(0);
                showMicingActionButton();
                // Dark text marks that the learner should now speak; reset and hintAnswerVoice
                // switch it to grey.
                mRepeatAnswerTextView.setTextColor(Color.parseColor("#ff222222"));
                showTextAnmi();
                // The single keyword passed is the whole expected answer sentence of the current
                // item.
                listenToKeyword(new String[]{mSpeakingExercises.get(mCurrentExerciseIndex).get(0).answerContent}, new KeywordListener() {
                    @Override
                    public void onPcmRecord(String pcmFilePath) {
                        // Uploads the raw recording as multipart. When the upload returns data,
                        // submitAnswerFile links its pcm and mp3 URLs to this attempt's
                        // answerFileId. Failures of either request are ignored and do not affect
                        // grading.
                        RequestBody uploadVoiceBody =
                                RequestBody.create(
                                        MediaType.parse("multipart/form-data"), new File(pcmFilePath));
                        RetrofitClient.getInstance().getApiService().uploadVoiceClip(uploadVoiceBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<UploadVoiceRespMsg>() {
                                    @Override
                                    public void onSuccess(final UploadVoiceRespMsg uploadVoiceRespMsg) {
                                        // Without returned data, no link request is made.
                                        if(uploadVoiceRespMsg!=null&&uploadVoiceRespMsg.getData()!=null){
                                            Single.just(UserSession.getUser())
                                                    .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                                        @Override
                                                        public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                                            // The local PCM file is deleted only on this path,
                                                            // after the upload returned data and just before the
                                                            // link request; if the upload fails the file is left
                                                            // in place.
                                                            FileUtil.deleteFile(pcmFilePath);
                                                            return RetrofitClient.getInstance().getApiService().submitAnswerFile(user.getUserToken(), answerFileId,uploadVoiceRespMsg.getData().pcmVoiceUrl,uploadVoiceRespMsg.getData().mp3VoiceUrl);
                                                        }
                                                    })
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<BaseRespMsg<String>>(){
                                                        @Override
                                                        public void onSuccess(final BaseRespMsg<String> response) {

                                                        }

                                                        @Override
                                                        public void onFailure(Throwable e) {

                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {

                                    }
                                });
                    }

                    // Receives the grading outcome. Code 1 counts as correct, codes 0 and 2 as
                    // wrong answers that get one retry, and any other code only reports
                    // statistics.
                    @Override
                    public void onResult(String answer, double score, boolean isVoiceQueued, String answerId, int resultCode, String json, Long voiceLength, Long voiceWordsLength, Long voiceStopPos) {
                        YMLog.debug(TAG,"doExercise语音评测回调,当前页面的状态:{}",isDestory);
                        if(isDestory){
                            return;
                        }
                        // The result belongs to an attempt abandoned by reset or hintAnswerVoice.
                        if(isReset){
                            return;
                        }
                        SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
                        // Every processed result is submitted, whatever its code, before feedback
                        // is chosen; missing voice lengths are sent as -1.
                        final String requestJson = RequestJsonUtils.buildVoiceAnswerV2Json(mLessonModuleRoomLid,
                                speakingExercise.exercisesLid,
                                resultCode,
                                answer,
                                speakingExercise.answerContent,
                                score,
                                answerId,
                                answerFileId,
                                voiceLength == null ? -1 : voiceLength.intValue(),
                                voiceWordsLength == null ? -1 : voiceWordsLength.intValue());
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
                        // The user token is read when the request is made; a failed submission is
                        // ignored and does not change the flow.
                        Single.just(UserSession.getUser())
                                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                    @Override
                                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                        return RetrofitClient.getInstance().getApiService().submitAnswerV2(user.getUserToken(), requestBody);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseRespMsg<String>>(){
                                    @Override
                                    public void onSuccess(final BaseRespMsg<String> response) {

                                    }

                                    @Override
                                    public void onFailure(Throwable e) {

                                    }
                                });
                        // Correct answer: the replay buttons are disabled, the timeout is
                        // cancelled and listening stops before feedback, so no later result or
                        // timeout interferes. The feedback animation then calls next.
                        if (resultCode == 1) {
                            isCanReset = false;
                            mHandler.removeMessages(0);
                            stopListenToKeyword();
                            // Excellent only if no earlier attempt at this item failed.
                            if (isFirstRight) {
                                // The sound's callbacks are empty; only the animation callback
                                // below moves on to the next item.
                                YMMp3Player.getInstance().playRaw("audio_speaking_excellent", R.raw.audio_speaking_excellent, "audio_speaking_excellent", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(String filePath) {

                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                                mSpeakingRoundManager.showExcellent(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            } else {
                                YMMp3Player.getInstance().playRaw("audio_speaking_goodjob", R.raw.audio_speaking_goodjob, "audio_speaking_goodjob", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(String filePath) {

                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                                mSpeakingRoundManager.showGoodjob(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            }
                            // The score is truncated to int before the coin lookup, e.g. 87.9
                            // becomes 87; the coins are animated and committed for this exercise.
                            int coins = CoinScoreUtil.getCoins((int) score);
                            mSpeakingRoundManager.showCoinFlyOnly(coins);
                            onCoinCommit(speakingExercise.exercisesLid, coins);
                            StatisticsUtil.reportLocalEval(true, answer, "" + resultCode);
                        } else if (resultCode == 0 || resultCode == 2) {
                            mHandler.removeMessages(0);
                            // First failure: the item is marked as not right first time and
                            // replayed once through tryAgain.
                            if (!isLastChance) {
                                isFirstRight = false;
                                tryAgain();
                            } else {
                                // 感官声音 提示
                                YMMp3Player.getInstance().playRaw("audio_speaking_goodjob", R.raw.audio_speaking_goodjob, "audio_speaking_goodjob", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(String filePath) {

                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                                // Second failure: encouragement is shown with no follow-up
                                // callback. How the item ends depends on the code below.
                                mSpeakingRoundManager.showGoodjob(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                                // Code 0 still earns one coin and moves on after the coin
                                // animation; code 2 moves on at once with no coin.
                                if (resultCode == 0) {
                                    onCoinCommit(speakingExercise.exercisesLid, 1);
                                    mSpeakingRoundManager.showCoinFly(1, new Runnable() {
                                        @Override
                                        public void run() {
                                            next();
                                        }
                                    });
                                } else if (resultCode == 2) {
                                    next();
                                }
                            }
                        } else {
                            // Other codes give no feedback and neither stop listening nor cancel
                            // the timeout; only statistics are sent.
                            StatisticsUtil.reportLocalEval(false, answer, "" + resultCode);
                        }
                        // Runs for every processed result code and restores the idle microphone
                        // view.
                        showNormalActionButton();
                    }
                });
                // Listening timeout: after 5 seconds the handler stops keyword listening, unless a
                // result with code 0, 1 or 2, reset, hintAnswerVoice or tryAgain removed the
                // message first.
                mHandler.sendEmptyMessageDelayed(0, 5000);
                // From here on, reset and hintAnswerVoice may restart the attempt.
                isCanReset = true;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Swaps the idle microphone for the two running wave views. Posting to mMainLayout queues the
     * change on the view's UI thread, whatever thread the caller is on.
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
     * Reverse of showMicingActionButton: shows the idle microphone and hides and stops both waves.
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
     * Restarts the highlight from the first word: spaceIndex goes back to -1 and the first step
     * runs 300 ms later. An empty answer is not animated, and the word count is only logged.
     */
    private void showTextAnmi() {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mRepeatAnswerTextView != null) {
                    spaceIndex = -1;
                    SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
                    if (!TextUtils.isEmpty(speakingExercise.answerContent)) {
                        int spaceCount = speakingExercise.answerContent.split(" ").length;
                        YMLog.debug(TAG,"answer has {} space...",spaceCount);
                        mHandler.postDelayed(textAnmiRunnable, 300);
                    }
                }
            }
        });
    }

    /**
     * Scales the main layout so that a 16:9 area based on the screen height fits mOutPoint's
     * width, with the pivot at the top centre. point.y / 9 is integer division done first, so for
     * (2000, 1080): 1080 / 9 = 120, 120 * 16 = 1920, 1920 / 2000 = 0.96, and both axes get 0.96.
     */
    public void checkScale() {
        Point point = mOutPoint;
        float scaleY = (float) (point.y / 9 * 16 * 1.0 / point.x);
        mMainLayout.setPivotX(point.x / 2);
        mMainLayout.setPivotY(0);
        mMainLayout.setScaleX(scaleY);
        mMainLayout.setScaleY(scaleY);
    }

    @Override
    public int count() {

        // Number of outer entries, which is the number of steps; 0 before setSourceData.
        return mSpeakingExercises == null ? 0 : (mSpeakingExercises.size());
    }

    /**
     * Same attempt flow as doExercise, except that it first plays the model answer audio instead
     * of the question and leaves the speaker icon still; hintAnswerVoice starts it. It shares the
     * flags, timeout and grading rules with doExercise, so a result after a hint counts towards
     * isLastChance like any other attempt.
     */
    public void doExerciseByAnswer(){
        isReset = false;
        final String answerFileId = UUID.randomUUID().toString().replaceAll("-", "");
        YMMp3Player.getInstance().play("answerAudio",mResourceDirPath+mSpeakingExercises.get(mCurrentExerciseIndex).get(0).answerAudio.resourceUrl,new YMMp3Player.PlaybackCallback(){
            @Override
            public void onStop(String filePath) {
                YMLog.debug(TAG,"doExerciseByAnswer()中的播放音频回调执行了,当前页面的状态:{}",isDestory);
                if(isDestory){
                    return;
                }
                // Unlike doExercise, no speaker animation has to be stopped here.
                showMicingActionButton();
                mRepeatAnswerTextView.setTextColor(Color.parseColor("#ff222222"));
                showTextAnmi();
                listenToKeyword(new String[]{mSpeakingExercises.get(mCurrentExerciseIndex).get(0).answerContent}, new KeywordListener() {
                    @Override
                    public void onPcmRecord(String pcmFilePath) {
                        RequestBody uploadVoiceBody =
                                RequestBody.create(
                                        MediaType.parse("multipart/form-data"), new File(pcmFilePath));
                        RetrofitClient.getInstance().getApiService().uploadVoiceClip(uploadVoiceBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<UploadVoiceRespMsg>() {
                                    @Override
                                    public void onSuccess(final UploadVoiceRespMsg uploadVoiceRespMsg) {
                                        // As in doExercise, the link request and the PCM deletion
                                        // happen only when the upload returned data.
                                        if(uploadVoiceRespMsg!=null&&uploadVoiceRespMsg.getData()!=null){
                                            Single.just(UserSession.getUser())
                                                    .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                                        @Override
                                                        public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                                            FileUtil.deleteFile(pcmFilePath);
                                                            return RetrofitClient.getInstance().getApiService().submitAnswerFile(user.getUserToken(), answerFileId,uploadVoiceRespMsg.getData().pcmVoiceUrl,uploadVoiceRespMsg.getData().mp3VoiceUrl);
                                                        }
                                                    })
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<BaseRespMsg<String>>(){
                                                        @Override
                                                        public void onSuccess(final BaseRespMsg<String> response) {
                                                        }

                                                        @Override
                                                        public void onFailure(Throwable e) {

                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {

                                    }
                                });
                    }

                    @Override
                    public void onResult(String answer, double score, boolean isVoiceQueued, String answerId, int resultCode, String json, Long voiceLength, Long voiceWordsLength, Long voiceStopPos) {
                        YMLog.debug(TAG,"doExerciseByAnswer()语音评测回调了,当前页面的状态:{}",isDestory);
                        if(isDestory){
                            return;
                        }
                        // Drops results from an attempt that was replaced by another reset or hint
                        // in the meantime.
                        if(isReset){
                            return;
                        }
                        SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
                        final String requestJson = RequestJsonUtils.buildVoiceAnswerV2Json(mLessonModuleRoomLid,
                                speakingExercise.exercisesLid,
                                resultCode,
                                answer,
                                speakingExercise.answerContent,
                                score,
                                answerId,
                                answerFileId,
                                voiceLength == null ? -1 : voiceLength.intValue(),
                                voiceWordsLength == null ? -1 : voiceWordsLength.intValue());
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
                        Single.just(UserSession.getUser())
                                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                    @Override
                                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                        return RetrofitClient.getInstance().getApiService().submitAnswerV2(user.getUserToken(), requestBody);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseRespMsg<String>>(){
                                    @Override
                                    public void onSuccess(final BaseRespMsg<String> response) {

                                    }

                                    @Override
                                    public void onFailure(Throwable e) {

                                    }
                                });
                        // Same branches as in doExercise; a correct answer after a hint still
                        // earns excellent if no attempt at this item failed before.
                        if (resultCode == 1) {
                            isCanReset = false;
                            mHandler.removeMessages(0);
                            stopListenToKeyword();
                            if (isFirstRight) {
                                YMMp3Player.getInstance().playRaw("audio_speaking_excellent", R.raw.audio_speaking_excellent, "audio_speaking_excellent", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(String filePath) {

                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                                mSpeakingRoundManager.showExcellent(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            } else {
                                YMMp3Player.getInstance().playRaw("audio_speaking_goodjob", R.raw.audio_speaking_goodjob, "audio_speaking_goodjob", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(String filePath) {

                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                                mSpeakingRoundManager.showGoodjob(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            }
                            int coins = CoinScoreUtil.getCoins((int) score);
                            mSpeakingRoundManager.showCoinFlyOnly(coins);
                            onCoinCommit(speakingExercise.exercisesLid, coins);
                            StatisticsUtil.reportLocalEval(true, answer, "" + resultCode);
                        } else if (resultCode == 0 || resultCode == 2) {
                            mHandler.removeMessages(0);
                            if (!isLastChance) {
                                isFirstRight = false;
                                tryAgain();
                            } else {
                                // 感官声音 提示
                                YMMp3Player.getInstance().playRaw("audio_speaking_goodjob", R.raw.audio_speaking_goodjob, "audio_speaking_goodjob", new YMMp3Player.PlaybackCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(String filePath) {

                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                                mSpeakingRoundManager.showGoodjob(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                                if (resultCode == 0) {
                                    onCoinCommit(speakingExercise.exercisesLid, 1);
                                    mSpeakingRoundManager.showCoinFly(1, new Runnable() {
                                        @Override
                                        public void run() {
                                            next();
                                        }
                                    });
                                } else if (resultCode == 2) {
                                    next();
                                }
                            }
                        } else {
                            StatisticsUtil.reportLocalEval(false, answer, "" + resultCode);
                        }
                        showNormalActionButton();
                    }
                });
                // Same 5-second timeout as in doExercise, armed only after listening has started.
                mHandler.sendEmptyMessageDelayed(0, 5000);
                isCanReset = true;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
    /**
     * Abandons the current listening attempt and replays the model answer. The unlocked check is a
     * quick exit; the check repeated under mResetObject lets only one caller clear isCanReset and
     * go on. It cancels the timeout and highlight, restores the full sentence in grey, stops
     * listening, and starts doExerciseByAnswer 800 ms later.
     */
    public void hintAnswerVoice(){
        if(!isCanReset){
            return;
        }
        synchronized (mResetObject){
            if(!isCanReset){
                return;
            }
            isCanReset = false;
        }
        mHandler.removeMessages(0);
        if (textAnmiRunnable != null) {
            mHandler.removeCallbacks(textAnmiRunnable);
        }
        if (mRepeatAnswerTextView != null) {
            SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
            mRepeatAnswerTextView.setText(speakingExercise.answerContent);
            mRepeatAnswerTextView.setTextColor(Color.parseColor("#ff666666"));
        }
        showNormalActionButton();
        // Set before listening stops, so any result that arrives from now on is dropped until
        // doExerciseByAnswer clears it.
        isReset = true;
        stopListenToKeyword();
        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListenAndAnswerExercise.this.doExerciseByAnswer();
            }
        },800);
    }

    /**
     * Resets the item index and creates the handler; it must run before showUI, start or any
     * timeout use.
     */
    @Override
    public void init(Context context, ViewGroup parent, String resourceDirPath, String lessonModuleRoomLid, ExerciseListener exerciseListener) {
        super.init(context, parent, resourceDirPath, lessonModuleRoomLid, exerciseListener);
        mCurrentExerciseIndex = 0;
        // Created with no explicit Looper, so it binds to the looper of the thread that calls
        // init.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The empty timeout message has arg1 0, so it always reaches this stop.
                if (msg.arg1 == 0) {
                    ListenAndAnswerExercise.this.stopListenToKeyword();
                }
            }
        };
    }

    /**
     * Posted to the main layout, so it runs after the current callback has returned. It resets the
     * per-item flags, reports onResult(1) for the finished item, then either finishes or advances,
     * redraws and starts the next attempt. With 3 steps at index 2, 2 + 1 >= 3, so onFinish is
     * called and the index stays 2.
     */
    @Override
    public void next() {
        mMainLayout.post(new Runnable() {
            @Override
            public void run() {
                isFirstRight = true;
                isLastChance = false;
                mExerciseListener.onResult(1);
                if (mCurrentExerciseIndex + 1 >= mSpeakingExercises.size()) {
                    mExerciseListener.onFinish();
                } else {
                    mCurrentExerciseIndex++;
                    if(mExerciseListener!=null){
                        mExerciseListener.onNext();
                    }
                    refreshCurrentExerciseUI();
                    doExercise();
                }
            }
        });
    }

    /**
     * The speaker button restarts the question through reset; the answer-tip button plays the
     * model answer through hintAnswerVoice. A fast repeat tap is dropped, but each exit path still
     * closes the two tracking calls opened by onClickEventEnter.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ListenAndAnswerExercise.class);
        int id = v.getId();
        if (id == R.id.image_voice_play) {
            if (AppUtils.isFastClick()) {
                YMLog.info(TAG,"click to fast...");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            reset();

        } else if (id == R.id.image_answer_play) {
            if (AppUtils.isFastClick()) {
                YMLog.info(TAG,"click to fast...");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            hintAnswerVoice();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Shows the current item's picture, question and answer. The picture is loaded from
     * mResourceDirPath + "/" + resourceUrl when that file exists, otherwise from mediaBaseUrl.
     */
    @Override
    public void refreshCurrentExerciseUI() {
        SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
        File imageFile = new File(mResourceDirPath + "/" + speakingExercise.knowledgeImag.resourceUrl);
        if (!imageFile.exists()) {
            ImageLoader.loadImage2(mContext, speakingExercise.knowledgeImag.mediaBaseUrl, mRepeatQuestionImageView);
        } else {
            ImageLoader.loadImage2(mContext, imageFile.getAbsolutePath(), mRepeatQuestionImageView);
        }
        mRepeatQuestionTextView.setText(speakingExercise.questionContent);
        // Plain text also drops any highlight spans left from the previous item.
        mRepeatAnswerTextView.setText(speakingExercise.answerContent);
    }

    /**
     * Restarts the current attempt from the question audio; it matches hintAnswerVoice step for
     * step except that the delayed call is doExercise. It acts only while isCanReset is true, that
     * is, after listening has started and before a correct answer.
     */
    @Override
    public void reset() {
        if(!isCanReset){
            return;
        }
        synchronized (mResetObject){
            if(!isCanReset){
                return;
            }
            isCanReset = false;
        }
        mHandler.removeMessages(0);
        if (textAnmiRunnable != null) {
            mHandler.removeCallbacks(textAnmiRunnable);
        }
        if (mRepeatAnswerTextView != null) {
            SpeakingMsg.SpeakingExercise speakingExercise = mSpeakingExercises.get(mCurrentExerciseIndex).get(0);
            mRepeatAnswerTextView.setText(speakingExercise.answerContent);
            mRepeatAnswerTextView.setTextColor(Color.parseColor("#ff666666"));
        }
        showNormalActionButton();
        isReset = true;
        stopListenToKeyword();
        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListenAndAnswerExercise.this.doExercise();
            }
        }, 800);
    }

    /**
     * Builds the exercise view inside mParent, replacing whatever it held, and binds the views the
     * other methods use. It needs setSourceData first, because refreshCurrentExerciseUI reads the
     * list.
     */
    @Override
    public void showUI() {
        if(mSpeakingRoundManager!=null){
            mSpeakingRoundManager.showBackground(R.mipmap.bg_speaking_green);
        }else{
            YMLog.info(TAG,"mSpeakingRoundManager is null...");
        }
        Typeface typeface=FontManager.getTypeface("DNAB");
        final View view = mLayoutInflater.inflate(R.layout.exercise_listen_and_answer, null);
        // Height is width * 9 / 16, e.g. a 1600-pixel-wide parent gives 900; a parent that is not
        // yet measured has width 0 and gives height 0.
        FrameLayout.LayoutParams  layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mParent.getWidth() * 9 / 16);
        mParent.removeAllViews();
        mParent.addView(view, layoutParams);
        mRepeatQuestionImageView = view.findViewById(R.id.img_content_question);
        mRepeatQuestionTextView = view.findViewById(R.id.text_content_question);
        mRepeatAnswerTextView = view.findViewById(R.id.text_content_answer);
        mRepeatAnswerTextView.setTypeface(typeface);
        mRepeatQuestionTextView.setTypeface(typeface);
        mWaveViewBySinCosOne = view.findViewById(R.id.sincos_view_one);
        mWaveViewBySinCosTwo = view.findViewById(R.id.sincos_view_two);
        mVoicePlayImageView = view.findViewById(R.id.image_voice_play);
        mVoicePlayImageView.setImageResource(R.drawable.animation_speaking_green_speaker);
        mVoicePlayImageView.setOnClickListener(this);
        mAnswerPlayImageView = view.findViewById(R.id.image_answer_play);
        ImageLoader.loadImage(mContext,R.mipmap.icon_speaking_answer_tips,mAnswerPlayImageView);
        mAnswerPlayImageView.setOnClickListener(this);
        mMicNormalImageView = view.findViewById(R.id.image_mic_normal);
        ImageLoader.loadImage(mContext,R.mipmap.icon_speaking_mic,mMicNormalImageView);
        mMicIngImageView = view.findViewById(R.id.image_mic_ing);
        mMicIngImageView.setImageResource(R.drawable.animation_speaking_micing);
        AnimationDrawable drawable = (AnimationDrawable) mMicIngImageView.getDrawable();
        drawable.start();
        mMainLayout = view.findViewById(R.id.layout_main);
        mMainChildLayout = view.findViewById(R.id.layout_main_child);
        LinearLayout.LayoutParams mainCildLayoutParams= (LinearLayout.LayoutParams) mMainChildLayout.getLayoutParams();
        // The child layout gets the same 16:9 height as the inflated view.
        mainCildLayoutParams.height= mParent.getWidth()*9/16;
        mMainChildLayout.setLayoutParams(mainCildLayoutParams);
        // checkScale uses mMainLayout, so it must follow the lookups above.
        checkScale();
        showNormalActionButton();
        refreshCurrentExerciseUI();
    }

    /**
     * Entry point once the UI is shown. The tips are displayed while the instruction sound plays,
     * and the first attempt starts only when the sound stops; on a playback error nothing starts.
     */
    @Override
    public void start() {
        YMMp3Player.getInstance().playRaw("audio_speaking_tip_answer", R.raw.audio_speaking_tip_answer, "audio_speaking_tip_answer", new YMMp3Player.PlaybackCallback() {
            @Override
            public void onStart() {
                mSpeakingRoundManager.showTips();
            }

            @Override
            public void onStop(String filePath) {
                mSpeakingRoundManager.cancelTips();
                ListenAndAnswerExercise.this.doExercise();
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Second and last attempt at the same item: the timeout is cancelled and isLastChance set
     * before doExercise replays the question, so the next wrong result ends the item.
     */
    @Override
    public void tryAgain() {
        mHandler.removeMessages(0);
        isLastChance = true;
        doExercise();
    }


    /**
     * Keeps the caller's list reference; this class only reads it.
     */
    @Override
    public void setSourceData(List<List<SpeakingMsg.SpeakingExercise>> speakingExercises) {
        mSpeakingExercises = speakingExercises;
    }
}
