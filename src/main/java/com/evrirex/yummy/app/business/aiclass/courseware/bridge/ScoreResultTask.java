/*
 * Runs on the module's io worker with one assessment result from AssessResultListener. It stores
 * the result through submitAnswer, which sends the answer once the uploaded voice URLs are also
 * present, then reports the result code to the JavaScript side.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;

class ScoreResultTask implements Runnable  {
    final AssessResultListener listener;
    final String keyword;
    final double score;
    final boolean isSpeak;
    final String json;
    final int resultCode;
    final String nBest;
    final Long beginSpeechTime;
    final Long finishSpeechTime;
    final Long duration;

    ScoreResultTask(AssessResultListener listener, String keyword,double score,boolean isSpeak,String json,int resultCode,String nbest,Long beginSpeechTime,Long finishSpeechTime,Long duration) {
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
        YMLog.debug("评测结果", "keyword:{},score:{},isSpeak:{},json:{},resultCode:{},nBest:{},beginSpeechTime:{},finishSpeechTime:{},duration:{}",keyword,score,isSpeak,json,resultCode,nBest,beginSpeechTime,finishSpeechTime,duration);
        // Null URL arguments count as empty, so any URLs already stored are kept. The non-empty
        // json replaces the stored result fields, and listener.keyword goes in as the requested
        // source keyword.
        listener.module.submitAnswer(null,null,json,keyword,isSpeak,score,resultCode,listener.keyword,nBest,beginSpeechTime,finishSpeechTime,duration);
        WritableJBMap writableJBMap = new WritableJBMap.Create();
        writableJBMap.putString("resultMsg", "run success...");
        writableJBMap.putInt("result",resultCode);
        // Replies without waiting for the submission, which runs asynchronously.
        listener.callback.apply(writableJBMap);
    }
}
