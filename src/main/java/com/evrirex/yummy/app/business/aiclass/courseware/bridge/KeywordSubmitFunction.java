/*
 * Builds the request that submits one keyword answer for the current user. Almost every field is
 * read from state the module already holds: node id, result code, keyword, score, raw JSON, nbest,
 * timing, audio URLs, quiz ids and source keyword. The function sits in a stream that supplies the
 * User, so the token is read only when the request is made.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import android.os.Build;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.script.event.KeywordEvent;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Function;

class KeywordSubmitFunction implements Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {

    final YMNativeModule module;

    KeywordSubmitFunction(YMNativeModule module) {
        super();
        this.module = module;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<KeywordEvent.KeywordResult> adapter = moshi.adapter(KeywordEvent.KeywordResult.class);
        KeywordEvent.KeywordResult keywordResult = adapter.fromJson(module.mJson);
        String userToken = user.getUserToken();

        String baseUrl = AIClassConfig.getInstance().getEventUrl();
        String lid = module.mNodeLid;
        // The score parameter takes the module's result code, while total_score takes its numeric
        // score.
        int score = module.mResult;
        int isSpeak = 1;
        String keyword = module.mKeyword;
        Double total_score = module.mScore;
        String raw = module.mJson;
        String nbest = module.mNbest;
        // A missing begin time, end time or duration is sent as -1. intValue narrows each Long to
        // an int.
        int st = module.mSt == null ? -1 : module.mSt.intValue();
        int ed = module.mEd == null ? -1 : module.mEd.intValue();
        int duration = module.mDuration == null ? -1 : module.mDuration.intValue();
        String mp3Url = module.mMp3Url;
        String pcmUrl = module.mPcmUrl;
        String quizId = module.mQuizId;
        String quizRoundId = module.mQuizRoundId;
        @SuppressWarnings("unchecked")
        Map<String, Double> ret = (Map<String, Double>) moshi.adapter(Object.class).fromJson(module.mAnswerQuizItemIds);
        Set<Map.Entry<String, Double>> entrySet = ret.entrySet();
        Iterator<Map.Entry<String, Double>> it = entrySet.iterator();
        // Only the first entry's value is used. With an empty map, next throws
        // NoSuchElementException, and the request is never built.
        long itemId = it.next().getValue().longValue();
        String rawSrcName = module.mSrcKeyword;
        String deviceType = "Android";
        String version = "1.16.0.1";
        // Model and release are joined with no separator. For example, model "Pixel 5" and release
        // "13" give "Pixel 513".
        String deviceMsg = Build.MODEL + Build.VERSION.RELEASE;

        return RetrofitClient.getInstance().getApiService()
                .submitAnswer(userToken, baseUrl, lid, score, isSpeak, keyword, total_score, raw, nbest, st,
                        ed, duration, mp3Url, pcmUrl, quizId, quizRoundId, itemId, rawSrcName, deviceType, version, deviceMsg);
    }
}
