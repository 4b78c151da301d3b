/*
 * Runs a keyword-listening round like KeywordEvent, but takes its keywords from a flat answers
 * list and never queues a sub-node. dispatchEvent captures the current node, arms a main-thread
 * timeout of data.duration that stops listening, and then starts listening. Each result is handled
 * on its own IO worker, which awards stars as gold and then submits the answer through
 * setKeywordAnswer. Uploaded audio URLs are submitted through setAudioUrl, and both submissions
 * share the answer file id made once per dispatch.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import android.os.Handler;
import android.os.Message;

import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RequestJsonUtils;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.CoinScoreUtil;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Mock event: 语音识别
 */
public class MockKeywordEvent extends BaseEvent {

    private static final String TAG = "MockKeywordEvent";

    public Data data;

    public transient Handler mHandler;
    /**
     * Captured at dispatch and read later by setKeywordAnswer, so the answer is filed under the
     * node that was current when listening began.
     */
    public transient String mCurrentNodeLid;

    public transient String mKeyword;
    public transient Double mScore;
    public transient String mJson;
    public transient String mNbest;

    public transient Integer mResult;

    public transient String mPcmUrl;
    public transient String mMp3Url;

    public transient Long mSt = null;
    public transient Long mEd = null;
    public transient Long mDuration = null;

    public MockKeywordEvent() {
    }

    @Override
    public void dispatchEvent() {
        super.dispatchEvent();

        // A random UUID without hyphens, shared by the answer submission and the audio submission
        // of this dispatch.
        final String answerFileId = UUID.randomUUID().toString().replaceAll("-", "");
        mCurrentNodeLid = mAIScript.getProcessingNode().getNodeLid();

        // Built before listening starts because result handling calls removeMessages on it. The
        // timeout is an empty message, so its arg1 is 0 and it stops listening when it fires.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    mAICourseware.stopKeywordListening();
                }
            }
        };

        mAICourseware.listenToKeywords(data.keywords(), new KeywordListener() {
            @Override
            public void onResult(final String keyword, final double score, final boolean isSpeak, final String json, final int resultCode, final String nBest, final Long st, final Long ed, final Long duration) {
                // A fresh IO worker for each result, disposed at the end of its own task.
                final Scheduler.Worker worker = io.reactivex.schedulers.Schedulers.io().createWorker();
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        YMLog.debug(TAG, "评测结果,keyword={},score={},isSpeak={},json={}", keyword, score, isSpeak, json);

                        int starCount = 0;
                        // 结果判断
                        if (resultCode == 0) {
                            // Code 0 earns one star. Any code other than 0 or 1 earns none and is
                            // reported as a failed evaluation.
                            starCount = 1;
                            StatisticsUtil.reportLocalEval(true, keyword, resultCode + "");
                        } else if (resultCode == 1) {
                            // The score is truncated to int before the star mapping. Unlike
                            // KeywordEvent, code 1 is reported with its code string rather than an
                            // empty one.
                            starCount = CoinScoreUtil.calculateStars((int) score);

                            // Cancels the pending timeout, so it cannot stop listening again after
                            // this stop.
                            mHandler.removeMessages(0); // 防止停了后又进来一次

                            mAICourseware.stopKeywordListening();

                            StatisticsUtil.reportLocalEval(true, keyword, resultCode + "");

                        } else {
                            StatisticsUtil.reportLocalEval(false, keyword, resultCode + "");
                        }

                        YMLog.debug(TAG, "score:{},starCount:{}", score, starCount);
                        if (starCount > 0) {

                            final String lessonRoomLid = AIClassConfig.getInstance().getEventUrl();

                            // Read at result time, so it can differ from mCurrentNodeLid if
                            // playback has moved on.
                            final String nodeLid = mAIScript.getProcessingNode().getNodeLid();
                            final int goldCount = starCount;
                            Single.just(UserSession.getUser())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                                    .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                        @Override
                                        public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                            return RetrofitClient.getInstance().getApiService().claimNodeAward(user.getUserToken(), user.getUserUid(),
                                                    lessonRoomLid, nodeLid, goldCount);
                                        }
                                    })
                                    .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                                        @Override
                                        public void onSuccess(BaseRespMsg<String> baseRespMsg) {

                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            e.printStackTrace();
                                        }
                                    });

                            // Applied at once, without waiting for the claim to answer.
                            mAICourseware.setLevel(starCount);
                        }

                        // Runs for every result code, including codes that earned no star, and
                        // only after the award step.
                        setKeywordAnswer(answerFileId, resultCode, keyword, score, json, nBest, st, ed, duration);

                        worker.dispose();
                    }
                });
            }

            @Override
            public void onPcmRecord(final String filePath) {
                YMLog.debug(TAG, "onPcmRecord,file path = {}", filePath);

                // 上传录音文件，成功后设置音频地址
                RequestBody pcmBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
                // The recorded file is uploaded independently of the results. The local copy is
                // removed only after the upload has returned data.
                RetrofitClient.getInstance()
                        .getApiService()
                        .uploadVoiceClip(pcmBody)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UploadVoiceRespMsg>() {
                            @Override
                            public void onSuccess(final UploadVoiceRespMsg uploadVoiceRespMsg) {

                                if (uploadVoiceRespMsg != null && uploadVoiceRespMsg.getData() != null) {
                                    // A failed upload or an empty response leaves the file on
                                    // disk.
                                    FileUtil.deleteFile(filePath);

                                    setAudioUrl(answerFileId, uploadVoiceRespMsg.getData().pcmVoiceUrl, uploadVoiceRespMsg.getData().mp3VoiceUrl);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                            }
                        });
            }
        });

        // 启动定时
        mHandler.sendEmptyMessageDelayed(0, data.getDuration());

    }

    /**
     * Submits the uploaded PCM and MP3 URLs under the answer file id. The request runs on IO and
     * its outcome is ignored.
     */
    private void setAudioUrl(final String answerFileId, final String pcmVoiceUrl, final String mp3VoiceUrl) {
        Single.just(UserSession.getUser())
                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                    @Override
                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                        return RetrofitClient.getInstance().getApiService()
                                .submitAnswerFile(user.getUserToken(), answerFileId, pcmVoiceUrl, mp3VoiceUrl);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                    @Override
                    public void onSuccess(BaseRespMsg<String> baseRespMsg) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Builds and posts the answer JSON. resultCode and score arrive boxed from onResult's
     * primitives, a null st or ed is sent as -1, and other times are narrowed to int.
     */
    private void setKeywordAnswer(final String answerFileId, final Integer resultCode, final String keyword, final Double score, final String json, final String nBest, final Long st, final Long ed, final Long duration) {
        // 整理 nodeLid、resultCode、keyword、关键词(用||连接)、score、json、录音文件ID、开始/结束时间并上传
        final String classId = AIClassConfig.getInstance().getClassId();
        // Joined with ||: [cat, dog] gives cat||dog, one keyword is used as is, and an empty
        // answers list gives the empty string.
        String non = "";
        if (data.keywords().length == 1) {
            non = data.keywords()[0];
        } else {
            for (int i = 0; i < data.keywords().length; i++) {
                non += data.keywords()[i];
                if (i != data.keywords().length - 1) {
                    non += "||";
                }
            }
        }

        String answerJson = RequestJsonUtils.buildNodeAnswerJson(classId, mCurrentNodeLid, resultCode, keyword, non, score, json, answerFileId, st == null ? -1 : st.intValue(), ed == null ? -1 : ed.intValue());
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), answerJson);
        // The submission runs on IO, and both of its outcomes are ignored.
        Single.just(UserSession.getUser())
                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                    @Override
                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                        return RetrofitClient.getInstance().getApiService().submitAnswerV2(user.getUserToken(), requestBody);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                    @Override
                    public void onSuccess(BaseRespMsg<String> baseRespMsg) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Returns 0 while data is absent.
     */
    public long getDuration() {
        return data != null ? data.getDuration() : 0;
    }

    /**
     * Payload: the listening timeout in milliseconds and the keywords to listen for.
     */
    public static class Data {
        long duration;
        List<String> answers;

        public long getDuration() {
            return duration;
        }

        /**
         * Copies answers into a new array in list order. answers must not be null.
         */
        public String[] keywords() {
            String[] kws = new String[answers.size()];
            answers.toArray(kws);
            return kws;
        }
    }
}
