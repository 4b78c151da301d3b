/*
 * Bridge module named Native whose annotated methods the JavaScript side calls for audio playback,
 * environment values, lesson navigation, logging, speech assessment, HTTP requests, local
 * key-value storage, awards and answers. Many methods forward to getAICourseware(); others post
 * EventBus events, read settings or preferences, or start RxJava chains so network work leaves the
 * calling thread. Single-keyword assessment is stateful: listenToScore resets the quiz and result
 * fields, then the scored result and the voice upload fill their halves through submitAnswer,
 * which submits once both are present. Background tasks go to one of two lazily created io
 * workers, one for audio and scores and one for log messages.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBArray;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBMap;
import com.evrirex.yummy.app.common.ymjsbridge.module.JSBridgeMethod;
import com.evrirex.yummy.app.common.ymjsbridge.module.JsModule;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;
import com.evrirex.yummy.app.model.event.VideoWindowsMsgEvent;
import com.evrirex.yummy.app.model.event.WebviewLoadComplateEvent;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.UserSession;

import java.util.UUID;

/**
 *  JS bridge native module
 *
 */

public class YMNativeModule extends JsModule {
    private static final String TAG = "YMNativeModule";

    @Override
    public String getModuleName() {
        return "Native";
    }

    /**
     * Created on first use, here or in AssessResultListener.onResult, and then reused. Tasks on
     * one RxJava Worker run one after another, so audio and score tasks never overlap.
     */
    io.reactivex.Scheduler.Worker mIoWorker;

    @JSBridgeMethod
    public void playAudioFile(JBMap jbMap, JBCallback jbCallback) {
        if (null == mIoWorker) {
            mIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        // Returns at once; PlayAudioFileTask does the work on the worker and receives the
        // callback.
        mIoWorker.schedule(new PlayAudioFileTask(this, jbMap, jbCallback));
    }

    @JSBridgeMethod
    public void stopAudioFile(JBMap jbMap) {
        if (null == mIoWorker) {
            mIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        mIoWorker.schedule(new StopAudioFileTask(this, jbMap));
    }

    @JSBridgeMethod
    public void getEnvVal(JBCallback jbCallback) {
        YMLog.debug(TAG, "getEnvVal->run,lessonLid:{}", AIClassConfig.getInstance().getPingInterval());
        WritableJBMap writableJBMap = new WritableJBMap.Create();
        writableJBMap.putString("OS", "Android");
        writableJBMap.putString("lessonLid", AIClassConfig.getInstance().getPingInterval());
        writableJBMap.putString("courseWareLid", AIClassConfig.getInstance().getNetworkType());
        writableJBMap.putInt("num", 2);
        // A value of -1 from getMaxRetries means no size, and then neither webViewWidth nor
        // webViewHeight is sent. A value of 720 sends a width of 720, with the getPort value as
        // the height.
        if (AIClassConfig.getInstance().getMaxRetries() != -1) {
            writableJBMap.putInt("webViewWidth", AIClassConfig.getInstance().getMaxRetries());
            writableJBMap.putInt("webViewHeight", AIClassConfig.getInstance().getPort());
        }
        writableJBMap.putInt("isSupportNativeAudioPlay", 1);
        writableJBMap.putString("lessonRoomLid", AIClassConfig.getInstance().getEventUrl());
        writableJBMap.putString("lessonModuleLid", AIClassConfig.getInstance().getCourseName());
        writableJBMap.putString("lessonModuleRoomLid", AIClassConfig.getInstance().getClassId());
        writableJBMap.putInt("gameModeType", AIClassConfig.getInstance().getRetryDelay());
        writableJBMap.putString("userAgent", RetrofitClient.getInstance().buildClientInfo());
        // env is online when the saved preference says so, and test otherwise.
        writableJBMap.putString("env", AppPreferences.getInstance().isOnline()?"online":"test");
        writableJBMap.putInt("courseLevel", AIClassConfig.getInstance().getMode());
        writableJBMap.putString("userLid", AppUtils.getCurrentUserId());
        // The reply is built and delivered on the calling thread, with no background step.
        jbCallback.apply(writableJBMap);
    }

    @JSBridgeMethod
    public void setNextNode(JBMap jbMap, JBCallback jbCallback) {
        // A null map returns without ever calling the callback.
        if (null == jbMap) {
            return;
        }
        String nextNodeLid = jbMap.getString("targetNodeId");
        YMLog.debug(TAG, "setNextNode nextNodeLid = " + nextNodeLid);
        // When info is present, navigation happens only if it holds starCount. For example,
        // {targetNodeId:n, info:{starCount:3}} calls dispatchTextAndIndex(n, 3), while info
        // without starCount dispatches nothing. Without info, only the node id is dispatched.
        if (jbMap.hasKey("info")) {
            JBMap overflowScrollX = jbMap.getJBMap("info");
            if(overflowScrollX.hasKey("starCount")) {
                int awardCount = overflowScrollX.getInt("starCount");
                YMLog.debug(TAG, "setNextNode->" + nextNodeLid);
                getAICourseware().dispatchTextAndIndex(nextNodeLid, awardCount);
            }
        } else {
            getAICourseware().dispatchText(nextNodeLid);
        }
        // The callback is optional; the node has already been dispatched by this point.
        if (jbCallback == null) {
            return;
        }
        WritableJBMap writableJBMap = new WritableJBMap.Create();
        writableJBMap.putInt("resultCode", 200);
        writableJBMap.putString("resultMsg", "run success...");
        jbCallback.apply(writableJBMap);
    }

    @JSBridgeMethod
    public void setNextSubNodeLid(String args1, String args2){
        // Only logs the two ids; nothing else acts on them.
        YMLog.debug(TAG, "setNextSubNodeLid:" + args1 +",dstLid:"+args2);
    }

    @JSBridgeMethod
    public void logInfo(String message) {
        // Log messages use their own worker, so they queue behind each other rather than behind
        // audio and score tasks on mIoWorker.
        if (null == mLogIoWorker) {
            mLogIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        mLogIoWorker.schedule(new LogWarnRunnable(this, message));
    }

    @JSBridgeMethod
    public void logWarn(String args1){
        if (null == mLogIoWorker) {
            mLogIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        mLogIoWorker.schedule(new LogVerboseRunnable(this, args1));
    }

    @JSBridgeMethod
    public void logError(String message) {
        if (null == mLogIoWorker) {
            mLogIoWorker = io.reactivex.schedulers.Schedulers.io().createWorker();
        }
        mLogIoWorker.schedule(new LogInfoRunnable(this, message));
    }

    @JSBridgeMethod
    public void sendEventMsg(String args){
        YMLog.debug(TAG, "sendEventMsg:" + args);
    }


    @JSBridgeMethod
    public void mutipleAssess(JBMap jbMap, JBCallback jbCallback) {
        YMLog.debug(TAG, "call mutipleAssess...");
        // A random UUID with its dashes removed, 32 hex characters, identifies this assessment to
        // VoiceRecordCallback.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        JBArray jbArray = jbMap.getJBArray("text");
        // The text array is copied into a String[] of the same size and order for the courseware
        // call.
        String[] texts = new String[jbArray.size()];
        for (int i = 0; i < jbArray.size(); i++) {
            texts[i] = jbArray.getString(i);
        }
        getAICourseware().listenToSentences(texts, new VoiceRecordCallback(this, requestId, jbCallback));
    }

    @JSBridgeMethod
    public void setLoadComplate() {
        YMLog.debug(TAG, "call setLoadComplate...");
        // Posts a new WebviewLoadComplateEvent on the default EventBus, so any subscriber to that
        // event is notified.
        org.greenrobot.eventbus.EventBus.getDefault().post(new WebviewLoadComplateEvent());
    }

    @JSBridgeMethod
    public void sendRequest(JBMap jbMap, JBCallback jbCallback) {
        YMLog.debug(TAG, "sendRequest");
        // UserSession.getCustomHeadersJson() is evaluated right here on the calling thread when
        // just is built. SendRequestConsumer then receives it, along with the map and callback, on
        // an io thread, and any error goes to ErrorPrintConsumer.
        io.reactivex.Observable.just(UserSession.getCustomHeadersJson())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SendRequestConsumer(this, jbMap, jbCallback), new ErrorPrintConsumer(this));
    }

    @JSBridgeMethod
    public void submitAIAnswer(JBMap jbMap) {
        YMLog.debug(TAG, "call submitAIAnswer...");
        // Several keys differ from the local names: aiAnswer is the voice URL, aiKeyWords the
        // target sentence, aiBestScore the score, aiSingleScores the word value and aiRawString
        // the nbest text.
        String aiLid = jbMap.getString("aiLid");
        String nodeLid = jbMap.getString("nodeLid");
        String quizId = jbMap.getString("quizId");
        String quizRoundId = jbMap.getString("quizRoundId");
        String answerQuizItemId = jbMap.getString("answerQuizItemId");
        String userRecordVoiceUrl = jbMap.getString("aiAnswer");
        String targetSentence = jbMap.getString("aiKeyWords");
        Integer score = jbMap.getInt("aiBestScore");
        String word = jbMap.getString("aiSingleScores");
        String aiNBest =jbMap.getString("aiRawString");
        Long st = jbMap.getLong("beganSpeechTime");
        Long ed = jbMap.getLong("finishSpeechTime");
        Long duration = jbMap.getLong("audioFileDuration");
        // The user is read on the calling thread. RecordSubmitFunction builds the submission on an
        // io thread, and ErrorLogResultObserver observes its result on the main thread.
        io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new RecordSubmitFunction(this, nodeLid, userRecordVoiceUrl, score, aiNBest, word, st, ed, duration, aiLid, quizId, quizRoundId, answerQuizItemId, targetSentence))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorLogResultObserver(this));
    }

    @JSBridgeMethod
    public void modifyGLViewPositionAndSize(int userIndex, double x, double y, double width, double height) {
        YMLog.debug(TAG, "userIndex:" + userIndex + ", x:" + x + ", y" + y + ", width:" + width + ", height" + height);
        // The coordinates pass unchanged in a VideoWindowsMsgEvent to EventBus subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new VideoWindowsMsgEvent(userIndex, x, y, width, height));
    }

    /**
     * Quiz context for the current single-keyword assessment, cleared and set again by
     * listenToScore; mNodeLid comes from the courseware's recognized text.
     */
    String mQuizId = null;
    String mQuizRoundId = null;
    String mAnswerQuizItemIds = null;
    String mNodeLid = null;
    private io.reactivex.Scheduler.Worker mLogIoWorker;

    /**
     * Upload half of a pending answer, filled by UploadVoiceCallback.
     */
    String mPcmUrl = null;
    String mMp3Url = null;

    /**
     * Result half of a pending answer, filled as a group through ScoreResultTask whenever a
     * non-empty json arrives.
     */
    String mJson = null;
    String mKeyword = null;
    Double mScore = null;
    Boolean bIsSpeak = null;

    Integer mResult = null;
    String mSrcKeyword = null;
    String mNbest = null;
    Long mSt = null;
    Long mEd = null;
    Long mDuration = null;

    // Collects the uploaded voice URLs and the assessment result; submits once both are present
    final void submitAnswer(String pcmUrl, String mp3Url, String json, String keyword, Boolean isSpeak, Double score, Integer result, String srcKeyword, String nbest, Long st, Long ed, Long duration) {
        // Null or empty arguments leave stored values alone, so each caller can pass only its own
        // half without erasing the other's.
        if (!TextUtils.isEmpty(pcmUrl)) {
            mPcmUrl = pcmUrl;
        }
        if (!TextUtils.isEmpty(mp3Url)) {
            mMp3Url = mp3Url;
        }
        // json decides whether the whole result group is replaced; the arguments stored with it
        // are taken as given, even when they are null.
        if (!TextUtils.isEmpty(json)) {
            mJson = json;
            mKeyword = keyword;
            bIsSpeak = isSpeak;
            mScore = score;

            mResult = result;
            mSrcKeyword = srcKeyword;
            mNbest = nbest;

            mSt = st;
            mEd = ed;
            mDuration = duration;
        }
        // Submits only when both the pcm URL and json are stored, whatever order they arrived in.
        // If the upload lands first, its URLs wait, and the later ScoreResultTask call meets the
        // condition and sends. mMp3Url is not part of the check. Nothing here clears the fields
        // afterwards; listenToScore does that for the next assessment.
        if (!TextUtils.isEmpty(mPcmUrl) && !TextUtils.isEmpty(mJson)) {
            // KeywordSubmitFunction receives this module and maps the user to the request on an io
            // thread; LoggingResponseCallback observes the response on the main thread.
            io.reactivex.Single.just(UserSession.getUser())
                    .flatMapObservable(new KeywordSubmitFunction(YMNativeModule.this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoggingResponseCallback(YMNativeModule.this));
        }
    }


    @JSBridgeMethod
    public void gameOver(JBMap jbMap) {
        YMLog.debug(TAG, "gameOver run");
        int type = jbMap.getInt("type");
        int awardCount = jbMap.getInt("starCount");
        // Only starCount drives the courseware here, passed to dispatchIndex.
        getAICourseware().dispatchIndex(awardCount);
    }

    @JSBridgeMethod
    public void gameOverL0() {
        YMLog.debug(TAG, "gameOverL0 run");
        getAICourseware().dispatchStop();
    }


    @JSBridgeMethod
    public void setLocalData(JBMap jbMap, JBCallback jbCallback) {
        if (null == jbMap) {
            return;
        }
        String localKey = jbMap.getString("localKey");
        String localValue = jbMap.getString("localValue");
        // A pair is stored only when both key and value are non-null, yet the callback still
        // reports 200 when nothing was stored.
        if (localKey != null && localValue != null) {
            AppPreferences.putH5String(localKey, localValue);
        }
        if (jbCallback == null) {
            return;
        }
        WritableJBMap writableJBMap = new WritableJBMap.Create();
        writableJBMap.putInt("resultCode", 200);
        writableJBMap.putString("resultMsg", "run success...");
        jbCallback.apply(writableJBMap);
    }

    @JSBridgeMethod
    public void getLocalData(JBMap jbMap,JBCallback jbCallback) {
        if (null == jbMap) {
            return;
        }
        String localKey = jbMap.getString("localKey");
        String localValue=AppPreferences.getH5String(localKey);
        if (jbCallback == null) {
            return;
        }
        // A missing value is sent back as an empty string, so the JavaScript side always gets a
        // string.
        if(localValue==null){
            localValue="";
        }
        WritableJBMap writableJBMap = new WritableJBMap.Create();
        writableJBMap.putInt("resultCode", 200);
        writableJBMap.putString("resultMsg", "run success...");
        writableJBMap.putString("localValue",localValue);
        jbCallback.apply(writableJBMap);
    }

    @JSBridgeMethod
    public void listenToScore(JBMap jbMap, JBCallback jbCallback) {
        // Starts a fresh assessment by clearing the URL and json halves and the quiz context, so
        // submitAnswer cannot pair this result with an earlier upload. The other result fields
        // stay until a new json replaces them, and submission requires a new json anyway.
        mPcmUrl = null;
        mMp3Url = null;

        mJson = null;
        mKeyword = null;
        bIsSpeak = null;

        mQuizId = null;
        mQuizRoundId = null;
        mAnswerQuizItemIds = null;
        // mNodeLid captures the courseware's recognized text at the moment listening starts.
        mNodeLid = getAICourseware().getRecognizedText();
        YMLog.debug(TAG, "Jsbridge->listenToScore");
        String keyword = jbMap.getString("text");
        mQuizId = jbMap.getString("quizId");
        mQuizRoundId = jbMap.getString("quizRoundId");
        mAnswerQuizItemIds = jbMap.getString("answerQuizItemIds");
        YMLog.debug(TAG, "Jsbridge-listenToScore->keyword:" + keyword + ",quizId:" + mQuizId + ",quizRoundId:" + mQuizRoundId);
        // Passes a one-element keyword array; AssessResultListener keeps the requested keyword and
        // the callback for its result and upload paths.
        getAICourseware().listenToKeywords(new String[]{keyword}, new AssessResultListener(this, keyword, jbCallback));
    }

    @JSBridgeMethod
    public void stopListenToScore() {
        YMLog.debug(TAG, "->Jsbridge-stopListenToScore");
        // The four assessment stop methods in this module all make this same stopKeywordListening
        // call.
        getAICourseware().stopKeywordListening();
    }


    @JSBridgeMethod
    public void stopOnceAssess() {
        getAICourseware().stopKeywordListening();
    }

    @JSBridgeMethod
    public void startOnceAssess(JBMap jbMap, JBCallback jbCallback) {
        JBArray jbArray = jbMap.getJBArray("text");
        String[] texts = new String[jbArray.size()];
        for (int i = 0; i < jbArray.size(); i++) {
            texts[i] = jbArray.getString(i);
        }
        String reportId = UUID.randomUUID().toString().replaceAll("-", "");
        // Results come back through MultiKeywordListener, whose filePath AiScoreResultTask sends
        // to the JavaScript side as aiLid.
        getAICourseware().listenToKeywords(texts, new MultiKeywordListener(this, reportId, jbCallback));
    }


    @JSBridgeMethod
    public void singleKeywordMutipleAssess(JBMap jbMap, JBCallback jbCallback) {
        String keywords = jbMap.getString("text");
        YMLog.debug(TAG, "call singleKeywordMutipleAssess...keywords:{}", keywords);
        String reportId = UUID.randomUUID().toString().replaceAll("-", "");
        // The whole text string goes to listenToWords without being split, with a fresh report id
        // for SingleKeywordListener.
        getAICourseware().listenToWords(keywords, new SingleKeywordListener(this, keywords, reportId, jbCallback));
    }

    @JSBridgeMethod
    public void stopSingleKeywordMutipleAssess() {
        YMLog.debug(TAG, "call singleKeywordMutipleAssess stop...");
        getAICourseware().stopKeywordListening();
    }

    @JSBridgeMethod
    public void stopMutipleAssess() {
        YMLog.debug(TAG, "call stopMutipleAssess...");
        getAICourseware().stopKeywordListening();
    }


    @JSBridgeMethod
    public void saveAward(JBMap jbMap) {
        YMLog.debug(TAG, "call saveAward...");
        int type = jbMap.getInt("type");
        int count = jbMap.getInt("count");
        String nodeLid = jbMap.getString("nodeLid");
        YMLog.debug(TAG, "saveAward data, type={},count={},nodeLid={}", type, count, nodeLid);
        // Type 1 submits through UserTokenMapper and then calls notifyWakeup. Type 2 only calls
        // notifyRecognizing. Type 3 submits through UserTokenRequestMapper and then calls
        // setLevel. Any other type does nothing. The courseware calls do not wait for the
        // requests, which run on io threads.
        if (type == 1) {
            String eventUrl = AIClassConfig.getInstance().getEventUrl();
            io.reactivex.Single.just(UserSession.getUser())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapObservable(new UserTokenMapper(YMNativeModule.this, eventUrl, nodeLid, count))
                    .subscribe(new NoOpResultObserver(YMNativeModule.this));
            getAICourseware().notifyWakeup(count);
        } else if (type == 2) {
            getAICourseware().notifyRecognizing(count);
        } else if (type == 3) {
            String eventUrl = AIClassConfig.getInstance().getEventUrl();
            io.reactivex.Single.just(UserSession.getUser())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapObservable(new UserTokenRequestMapper(YMNativeModule.this, eventUrl, nodeLid, count))
                    .subscribe(new StackTraceResultObserver(YMNativeModule.this));
            getAICourseware().setLevel(count);
        }
    }

    @JSBridgeMethod
    public void lessonSubmitAnswer(JBMap jbMap) {
        YMLog.debug(TAG, "start to submit answer.");
        String quizId = jbMap.getString("quizId");
        String quizRoundId = jbMap.getString("quizRoundId");
        String answerQuizItemId = jbMap.getString("answerQuizItemId");
        int result = jbMap.getInt("result");
        int answerType = jbMap.getInt("answerType");

        YMLog.debug(TAG, "answer->quizId={},quizRoundId={},answerQuizItemId={},result={},answerType={}.",
                quizId, quizRoundId, answerQuizItemId, result, answerType);
        // The answer fields pass straight to dispatchResult; nothing in this method calls the
        // network.
        getAICourseware().dispatchResult(quizId, quizRoundId, answerQuizItemId, result, answerType);
    }
}
