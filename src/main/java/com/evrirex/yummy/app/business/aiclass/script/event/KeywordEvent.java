/*
 * Runs one speech-recognition round for the current script node. dispatchEvent starts listening
 * for the keywords of the type-1 result and arms a main-thread timeout of data.duration that stops
 * listening. Each recognition result is handled on its own IO worker, which submits the answer,
 * awards stars as gold, and queues a child node on the tree player according to the result code. A
 * recorded PCM file is uploaded separately, and its returned URLs are submitted under the same
 * answer file id as the answer.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 事件模型：语音识别
 */
public class KeywordEvent extends BaseEvent {

    private static final String TAG = "KeywordEvent";

    public Data data;

    public transient Handler mHandler;
    public transient String currentNodeLid;

    @Override
    public void dispatchEvent() {
        YMLog.debug(TAG, "event start.");

        // One id per dispatch: a random UUID with its hyphens removed, which is 32 hex characters.
        // Both the answer submission and the audio-file submission of this round carry it.
        final String answerFileId = UUID.randomUUID().toString().replaceAll("-", "");
        // Created before listening starts because the result handling calls removeMessages on it.
        // The no-argument Handler binds to the dispatching thread's Looper. The timeout posted at
        // the end of dispatchEvent is an empty message, so its arg1 is 0 and it stops listening
        // when it fires.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    mAICourseware.stopKeywordListening();
                }
            }
        };

        // Captured once at dispatch. The answer submission and the pending sub-node use this id,
        // while the gold claim re-reads the current node at result time.
        currentNodeLid = mAIScript.getProcessingNode().getNodeLid();
        YMLog.debug(TAG, "current node lid is: {}, key word is {}", currentNodeLid, data.keywords());

        // The keywords are the keys of the type-1 result's answers map, after getAnswers has
        // substituted the placeholder.
        mAICourseware.listenToKeywords(data.keywords(), new KeywordListener() {
            @Override
            public void onResult(final String keyword, final double score, final boolean isSpeak, final String json, final int resultCode, final String nBest, final Long st, final Long ed, final Long duration) {
                // Every result gets a fresh IO worker, so result handling runs off the listener's
                // calling thread. The worker is disposed at the end of its own task.
                final Scheduler.Worker ioWorker = io.reactivex.schedulers.Schedulers.io().createWorker();

                ioWorker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        YMLog.debug("评测结果", "keyword:" + keyword + " score:" + score + " isSpeak:" + isSpeak);
                        YMLog.debug(TAG, "评测结果,keyword={},score={},isSpeak={},json={}", keyword, score, isSpeak, json);

                        final String classId = AIClassConfig.getInstance().getClassId();
                        // Joins the keywords with ||. For [apple, pear] this gives apple||pear, a
                        // single keyword is used as is, and an empty array gives the empty string.
                        // keywords() must not be null here, which requires a type-1 result.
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

                        // 整理 nodeLid、resultCode、keyword、关键词(用||连接)、score、json、录音文件ID、开始/结束时间并上传

                        String answerJson = RequestJsonUtils.buildNodeAnswerJson(classId, currentNodeLid, resultCode, keyword, non, score, json, answerFileId, st == null ? -1 : st.intValue(), ed == null ? -1 : ed.intValue());
                        // The JSON just above sends a null start or end time as -1 and narrows
                        // other values from Long to int.
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), answerJson);
                        // The submission runs on IO and both of its outcomes are ignored. Nothing
                        // below waits for it before awarding stars or choosing the sub-node.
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

                        // 金币

                        int stars = 0;
                        // 结果判断
                        if (resultCode == 0) {
                            // Result code 0 still earns one star and is reported as a successful
                            // evaluation with code 0. The code-0 branch further down also selects
                            // the error result's sub-node.
                            stars = 1;
                            StatisticsUtil.reportLocalEval(true, keyword, resultCode + "");
                        } else if (resultCode == 1) {
                            // Removes the pending timeout (message what 0), so it cannot call
                            // stopKeywordListening again after this stop.
                            mHandler.removeMessages(0); // 防止停了后又进来一次

                            mAICourseware.stopKeywordListening();

                            // The score is truncated to int before CoinScoreUtil maps it to a star
                            // count.
                            stars = CoinScoreUtil.calculateStars((int) score);
                            StatisticsUtil.reportLocalEval(true, keyword, "");

                        } else {
                            // Any other code, including 2, earns no star and is reported as a
                            // failed evaluation together with its code.
                            StatisticsUtil.reportLocalEval(false, keyword, resultCode + "");
                        }

                        YMLog.debug(TAG, "score:{},starCount:{}", score, stars);
                        if (stars > 0) {

                            final String lessonRoomLid = AIClassConfig.getInstance().getEventUrl();

                            // Read at result time from the tree player, so it can differ from
                            // currentNodeLid if playback has moved on since dispatch.
                            final String nodeLid = mAIScript.getProcessingNode().getNodeLid();
                            final int goldCount = stars;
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
                                        }
                                    });

                            // Called right after subscribing, without waiting for the claim's
                            // response.
                            mAICourseware.setLevel(stars);
                        }

                        // 根据结果跳转子节点
                        String subNodeLid = null;
                        // The sub-node is chosen by result code. Code 2 uses the type-3 result's
                        // sub-node if that result exists. Code 1 uses the sub-node mapped from the
                        // recognised keyword. Code 0 uses the type-2 result's sub-node. Any other
                        // code queues nothing.
                        if (resultCode == 2) {
                            if (data.noSpeakResult() != null) {
                                subNodeLid = data.noSpeakResult().getSubNodeLid();
                            }
                        } else if (resultCode == 1) {
                            // Repeats, for code 1, the timeout removal and stop already done in
                            // the star branch above.
                            mHandler.removeMessages(0); // 防止停了后又进来一次

                            mAICourseware.stopKeywordListening();

                            // Example: with answers {apple: n2} and keyword apple, n2 is queued. A
                            // keyword missing from the map leaves subNodeLid null, and no sub-node
                            // is set.
                            if (data.rightResult().getAnswers().containsKey(keyword)) {
                                subNodeLid = data.rightResult().getAnswers().get(keyword);
                            }

                        } else if (resultCode == 0) {
                            // Requires a type-2 entry in data.result, because errorResult()
                            // returns null when there is none.
                            subNodeLid = data.errorResult().getSubNodeLid();
                        }

                        // The pending sub-node is keyed by the node captured at dispatch, not by
                        // the node current now.
                        if (subNodeLid != null) {
                            mAIScript.setPendingSubNode(currentNodeLid, subNodeLid);
                        }

                        // Disposed from inside its own task. Each onResult creates its own
                        // worker.
                        ioWorker.dispose();
                    }
                });
            }

            @Override
            public void onPcmRecord(final String filePath) {
                YMLog.debug(TAG, "onPcmRecord,file path = {}", filePath);

                // 上传录音文件，成功后设置音频地址
                RequestBody pcmBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
                // The recorded audio is uploaded independently of onResult. On success, the
                // returned PCM and MP3 URLs are submitted under this round's answer file id.
                RetrofitClient.getInstance()
                        .getApiService()
                        .uploadVoiceClip(pcmBody)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UploadVoiceRespMsg>() {
                            @Override
                            public void onSuccess(final UploadVoiceRespMsg uploadVoiceRespMsg) {

                                // Without response data nothing is submitted, and the local file
                                // stays on disk.
                                if (uploadVoiceRespMsg != null && uploadVoiceRespMsg.getData() != null) {

                                    // The local PCM file is deleted inside flatMapObservable on
                                    // the IO thread just before submitAnswerFile is built. The
                                    // file is therefore gone whatever that request's outcome.
                                    Single.just(UserSession.getUser())
                                            .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                                                @Override
                                                public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                                                    // 上传后删除
                                                    FileUtil.deleteFile(filePath);

                                                    return RetrofitClient.getInstance().getApiService()
                                                            .submitAnswerFile(user.getUserToken(), answerFileId, uploadVoiceRespMsg.getData().pcmVoiceUrl, uploadVoiceRespMsg.getData().mp3VoiceUrl);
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
     * Returns 0 while data is absent, so callers can read it before the payload is set.
     */
    public long getDuration() {
        return data != null ? data.getDuration() : 0;
    }

    /**
     * Deserialized payload: the duration is the listening timeout in milliseconds, since it feeds
     * sendEmptyMessageDelayed, and result is the list of typed outcomes.
     */
    public static class Data {
        int type;
        long duration;

        List<Result> result;

        /**
         * Each lookup scans result in order and returns the first entry of the wanted type, or
         * null if there is none. The result list itself must be set.
         */
        public Result errorResult() {
            for (Result result : this.result) {
                if (result.type == 2) {
                    return result;
                }
            }
            return null;
        }

        public long getDuration() {
            return duration;
        }

        public List<Result> getResult() {
            return result;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the keys of the first type-1 entry's answers map, after getAnswers has
         * substituted the placeholder, in the map's iteration order. Returns null when there is no
         * type-1 entry.
         */
        public String[] keywords() {
            for (Result result : this.result) {
                if (result.type == 1) {
                    String[] keywords = new String[result.getAnswers().keySet().size()];
                    result.getAnswers().keySet().toArray(keywords);
                    return keywords;
                }
            }
            return null;
        }

        public Result noSpeakResult() {
            for (Result result : this.result) {
                if (result.type == 3) {
                    return result;
                }
            }
            return null;
        }

        public Result rightResult() {
            for (Result result : this.result) {
                if (result.type == 1) {
                    return result;
                }
            }
            return null;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

        /**
         * As used by this event, a type-1 entry maps spoken keywords to sub-node ids in answers,
         * while type-2 and type-3 entries carry a single subNodeLid.
         */
        public static class Result {

            int type;
            Map<String, String> answers;
            String subNodeLid;

            public Result(int type, String subNodeLid) {
                this.type = type;
                this.subNodeLid = subNodeLid;
            }

            /**
             * Rewrites the map in place on every call. Each key containing %englishName% is
             * replaced by the same key with the placeholder swapped for AIClassConfig's token, and
             * the value is kept. Iterating over a copied key list lets put and remove change the
             * map during the loop. Example: {"hi %englishName%": n5} with token abc becomes {"hi
             * abc": n5}.
             */
            public Map<String, String> getAnswers() {
                Iterator<String> keys = new ArrayList<String>(answers.keySet()).iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.indexOf("%englishName%") != -1) {
                        String value = answers.get(key);
                        // replaceAll takes a regular expression, and % has no special meaning
                        // there, so the placeholder is matched literally.
                        answers.put(key.replaceAll("%englishName%", AIClassConfig.getInstance().getToken()), value);
                        answers.remove(key);
                    }
                }
                return answers;
            }

            public String getSubNodeLid() {
                return subNodeLid;
            }

            public void setAnswers(Map<String, String> answers) {
                this.answers = answers;
            }
        }
    }

    /**
     * 关键词评测结果
     */
    public static class KeywordResult {
        public String log;
        public double speech_duration;
        public double best_score;
    }

}
