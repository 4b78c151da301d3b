/*
 * Builds the page's reply for one single-keyword result. It finds the recognized hit word in the
 * sentence, ignoring case, and sends the matching span of the original sentence, in its original
 * case, as keyword, together with the scores, the raw result and the timing. If the hit word is
 * not found, nothing is sent.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;

class SingleKeywordResultTask implements Runnable {

    final SingleKeywordListener listener;
    final int resultCode;
    final String hitWord;
    final int hitWordScore;
    final String aiAnswer;
    final double totalScore;
    final String rawResult;
    final Long beginTime;
    final Long finishTime;
    final Long duration;
    final String nbest;

    SingleKeywordResultTask(SingleKeywordListener listener, int resultCode, String hitWord, int hitWordScore, String aiAnswer, double score, String rawResult, Long beginSpeechTime, Long finishSpeechTime, Long duration, String nbest) {
        super();
        this.listener = listener;
        this.resultCode = resultCode;
        this.hitWord = hitWord;
        this.hitWordScore = hitWordScore;
        this.aiAnswer = aiAnswer;
        this.totalScore = score;
        this.rawResult = rawResult;
        this.beginTime = beginSpeechTime;
        this.finishTime = finishSpeechTime;
        this.duration = duration;
        this.nbest = nbest;
    }

    @Override
    public void run() {
        YMLog.debug("YMNativeModule",
                "singleKeywordMutipleAssess->onResult:resultCode={},hitWord={},hitWordScore={},aiAnswer={},total_score={},",
                resultCode, hitWord, hitWordScore,
                aiAnswer, totalScore);
        String s = listener.sentence.toUpperCase();
        // If the word is not found, the callback is never called, so the page gets no reply for
        // this result.
        if (s.contains(hitWord)) {
            int startIndex = s.indexOf(hitWord);
            int endIndex = startIndex + hitWord.length();
            String keyword = listener.sentence.substring(startIndex, endIndex);
            WritableJBMap jbMap = new WritableJBMap.Create();
            jbMap.putString("aiLid", listener.aiLid);
            jbMap.putString("keyword", keyword);
            jbMap.putDouble("score", totalScore);
            jbMap.putString("raw", rawResult);
            jbMap.putString("aiAnswer", aiAnswer);
            // keywordScore is sent as a string, while score is sent as a double.
            jbMap.putString("keywordScore", String.valueOf(hitWordScore));
            // A null timestamp is sent as -1.
            jbMap.putLong("beginSpeechTime", beginTime == null ? -1 : beginTime);// 开始录音时间戳
            jbMap.putLong("finishSpeechTime", finishTime == null ? -1 : finishTime);// 录音结束时间
            jbMap.putLong("duration", duration == null ? -1 : duration);// 录音持续时长
            jbMap.putString("nbest", nbest);
            jbMap.putInt("result", resultCode);

            // 命中关键字keyword ； 命中关键字得分keywordScore；评测的句子aiAnswer；整句得分score；整句得分RawInfo
            YMLog.debug("YMNativeModule", "回调给h5的数据，命中关键字keyword:{},命中关键字得分keywordScore:{},评测的句子aiAnswer:{},整句得分score:{},\naiRawString:{}",
                    keyword, hitWordScore, aiAnswer, totalScore, rawResult);
            listener.callback.apply(jbMap);
        }
    }
}
