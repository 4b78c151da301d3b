/*
 * Turns engine results for a keyword list into KeywordMoreListener callbacks, possibly several per
 * session. It reads and writes the shared motile fields in AiToolkit, calls the listener held by
 * this adapter, and never stops the engine.
 */
package com.evrirex.yummy.aitoolkit;

import com.evrirex.yummy.aitoolkit.assess.AssessResult;
import com.evrirex.yummy.aitoolkit.assess.ResultListener;

final class KeywordMoreListenerAdapter implements ResultListener {
    final KeywordMoreListener listener;
    final String[] keywords;

    KeywordMoreListenerAdapter(KeywordMoreListener listener, String[] keywords) {
        this.listener = listener;
        this.keywords = keywords;
    }

    @Override
    public void onResult(AssessResult allWords, boolean bFinish, int newIndex, Integer forceOutId, Integer finalId, String resultJson,
                         String resultBestJson, Long startup, Long endTime, Long speechDur) {

        if (listener != null) {
            String info = "";
            info = "listenToKeywordMore assess engine onResult,isFinish={},bMotileAssessHit={},newIndex={},mLastAssessErrorResult is null={}";
            AiLog.logFormatted("AIToolkit", info, bFinish, AiToolkit.motileHit, forceOutId == null ? "null" : forceOutId, AiToolkit.lastMotileResult == null);
            // Every result with a non-negative forceOutId and a finalId of at least 70 is reported
            // as code 1 with keywords[forceOutId]. There is no check for an earlier hit, so a
            // later hit is reported again. Lower scores only store the result.
            if (forceOutId != null && forceOutId >= 0) {
                if (finalId >= 70) {
                    AiToolkit.motileHit = true;
                    info = keywords[forceOutId];
                    listener.onMoreResult(1, info, finalId, resultJson,resultBestJson,startup,endTime,speechDur);
                    return;
                } else {
                    AiToolkit.lastMotileResult = allWords;
                }
            }
            // Once any hit has been reported, finish sends nothing. Without a stored result,
            // newIndex -4 gives code 2 with score -1, a positive newIndex gives code 0, and any
            // other newIndex sends nothing.
            if (bFinish && !AiToolkit.motileHit ) {
                if (AiToolkit.lastMotileResult == null) {
                    if (newIndex == -4) {
                        listener.onMoreResult(2, "", -1, resultJson,
                                resultBestJson, null, null, null);
                    }else if (newIndex > 0) {
                        listener.onMoreResult(0, "", finalId == null ? 0 : finalId, resultJson,
                                resultBestJson, allWords.getStartTime(), allWords.getEndTime(),allWords.getSpeechDuration());
                    }
                } else {
                    // A higher finalId replaces the stored result, whose sentence index picks the
                    // reported keyword, or an empty one for null or -1.
                    if (finalId > AiToolkit.lastMotileResult.getTotalScore()) {
                        AiToolkit.lastMotileResult = allWords;
                    }
                    info = (AiToolkit.lastMotileResult.getNewSentenceIndex() ==null || AiToolkit.lastMotileResult.getNewSentenceIndex() == -1 )? "" :keywords[AiToolkit.lastMotileResult.getNewSentenceIndex()];
                    listener.onMoreResult(0, info,AiToolkit.lastMotileResult.getTotalScore(), AiToolkit.lastMotileResult.getRawJson(),
                            AiToolkit.lastMotileResult.getNbest(), AiToolkit.lastMotileResult.getStartTime(), AiToolkit.lastMotileResult.getEndTime(), AiToolkit.lastMotileResult.getSpeechDuration());
                }
            }
        } else {
            AiLog.logMessage("AIToolkit", "listenToKeywordMore more assessEngine listener is null...");
        }
    }

    @Override
    public void onPcmRecord(String pcmString) {
        if (listener != null) {
            listener.onPcmRecord(pcmString);
        }
    }
}
