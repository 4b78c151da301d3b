/*
 * Carries one assessment result from the multi-keyword flow and, when run, logs it and delivers it
 * to the JavaScript side. run copies the stored values into a WritableJBMap, takes aiLid from the
 * owning MultiKeywordListener's filePath, and passes the map to that listener's callback. isSpeak
 * is logged but not put into the map.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;

class AiScoreResultTask implements Runnable  {
    /**
     * Supplies both the aiLid value and the callback that receives the finished map.
     */
    final MultiKeywordListener listener;
    final String keyword;
    final double score;
    final boolean isSpeak;
    final String json;
    final int resultCode;
    final String nBest;
    final Long beginSpeechTime;
    final Long finishSpeechTime;
    final Long duration;

    AiScoreResultTask(MultiKeywordListener listener, String keyword, double score, boolean isSpeak, String json, int resultCode, String nbest, Long beginSpeechTime, Long finishSpeechTime, Long duration) {
        this.listener = listener;
        this.keyword = keyword;
        this.score = score;
        this.isSpeak = isSpeak;
        this.json = json;
        this.resultCode = resultCode;
        this.nBest = nbest;
        this.beginSpeechTime = beginSpeechTime;
        this.finishSpeechTime = finishSpeechTime;
        this.duration = duration;

    }

    @Override
    public void run() {
        YMLog.debug("评测结果", "aiLid:{},keyword:{},score:{},isSpeak:{},json:{},resultCode:{},nBest:{},beginSpeechTime:{},finishSpeechTime:{},duration:{}", listener.filePath, keyword, score, isSpeak, json, resultCode, nBest, beginSpeechTime, finishSpeechTime, duration);
        WritableJBMap writableJBMap = new WritableJBMap.Create();
        writableJBMap.putString("aiLid", listener.filePath);
        writableJBMap.putString("keyword", keyword);
        writableJBMap.putDouble("score", score);
        writableJBMap.putString("raw", json);
        // Each of the three timing values may be null, and a null becomes -1 so the map always
        // holds a long: a null beginSpeechTime sends -1, while 1500 sends 1500.
        writableJBMap.putLong("beginSpeechTime", beginSpeechTime==null?-1:beginSpeechTime);
        writableJBMap.putLong("finishSpeechTime", finishSpeechTime==null?-1:finishSpeechTime);
        writableJBMap.putLong("duration", duration==null?-1:duration);
        writableJBMap.putString("nbest", nBest);
        writableJBMap.putInt("result", resultCode);
        listener.callback.apply(writableJBMap);
    }
}
