/*
 * Holds one speech-assessment result and, when run, turns it into a bridge map that it hands to
 * the callback on the listener. The fields are fixed at construction. The run method logs them,
 * copies each value under its own key and then calls the callback once.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;

class AssessResultTask implements Runnable {

    final VoiceRecordCallback listener;
    final String text;
    final double score;
    final Long beginTime;
    final Long finishTime;
    final Long duration;
    final String rawResult;
    final String nbest;
    final int result;

    AssessResultTask(VoiceRecordCallback listener, String text, double score, Long beginSpeechTime, Long finishSpeechTime, Long duration, String rawResult, String nbest, int result) {
        super();
        this.listener = listener;
        this.text = text;
        this.score = score;
        this.beginTime = beginSpeechTime;
        this.finishTime = finishSpeechTime;
        this.duration = duration;
        this.rawResult = rawResult;
        this.nbest = nbest;
        this.result = result;
    }

    @Override
    public void run() {
        YMLog.debug("YMNativeModule", "mutipleAssess->onResult:text={},score={},beginSpeechTime={},finishSpeechTime={},duration={}", text, score, beginTime, finishTime, duration);
        WritableJBMap jbMap = new WritableJBMap.Create();
        jbMap.putString("aiLid", listener.label);
        jbMap.putString("keyword", text);
        jbMap.putDouble("score", score);
        jbMap.putString("raw", rawResult);
        // Null timestamps are sent as -1, so the map always gets a long and a null Long is never
        // unboxed. For example, beginTime null gives beginSpeechTime -1.
        jbMap.putLong("beginSpeechTime", beginTime == null ? -1 : beginTime);// 开始录音时间戳
        jbMap.putLong("finishSpeechTime", finishTime == null ? -1 : finishTime);// 录音结束时间
        jbMap.putLong("duration", duration == null ? -1 : duration);// 录音持续时长
        jbMap.putString("nbest", nbest);
        jbMap.putInt("result", result);
        listener.callback.apply(jbMap);
    }
}
