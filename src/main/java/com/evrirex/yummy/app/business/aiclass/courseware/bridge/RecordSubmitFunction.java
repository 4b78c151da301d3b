/*
 * Turns the current user into one answer-submission request. The constructor captures the answer
 * data. When an Rx chain applies this function to a User, apply sends that data with the user's
 * token, the class id from AIClassConfig and a device description to submitAnswerWithFileId.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import android.os.Build;

import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class RecordSubmitFunction implements Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {
    final String courseId;
    final String topic;
    final Integer score;
    final String answer;
    final String fileUrl;
    final Long startTime;
    final Long endTime;
    final Long duration;
    final String lessonId;
    final String unitId;
    final String questionId;
    final String nonce;
    final String extra;
    final YMNativeModule module;

    /**
     * All values are stored as given and none are checked, so a null boxed number only fails
     * later, when apply unboxes it.
     */
    RecordSubmitFunction(YMNativeModule module, String courseId, String topic, Integer score, String answer, String fileUrl, Long startTime, Long endTime, Long duration, String lessonId, String unitId, String questionId, String nonce, String extra) {
        this.module = module;
        this.courseId = courseId;
        this.topic = topic;
        this.score = score;
        this.answer = answer;
        this.fileUrl = fileUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.lessonId = lessonId;
        this.unitId = unitId;
        this.questionId = questionId;
        this.nonce = nonce;
        this.extra = extra;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        // score, startTime, endTime and duration are unboxed here, so a null throws
        // NullPointerException. The Long values are narrowed with intValue, which keeps only the
        // low 32 bits, so values above 2147483647 wrap. The device text joins model and release
        // with no separator: model "Pixel 5" and release "13" give "Pixel 513".
        return RetrofitClient.getInstance().getApiService().submitAnswerWithFileId(
                user.getUserToken(),
                AIClassConfig.getInstance().getClassId(),
                courseId,
                1,
                1,
                topic,
                score.doubleValue(),
                answer,
                fileUrl,
                startTime.intValue(),
                endTime.intValue(),
                duration.intValue(),
                lessonId,
                unitId,
                questionId,
                nonce,
                extra,
                "Android",
                "1.16.0.1",
                Build.MODEL + Build.VERSION.RELEASE
        );
    }
}
