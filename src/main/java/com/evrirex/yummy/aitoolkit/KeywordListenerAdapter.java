/*
 * Turns engine results for a keyword list into one final KeywordListener callback. Hits and
 * fallbacks go through the static AiToolkit.keywordListener, which is cleared after each final
 * callback so that later engine results are only logged. The best result below the hit threshold
 * waits in AiToolkit.lastSingleResult until the engine finishes. PCM data goes instead to the
 * listener held by this adapter.
 */
package com.evrirex.yummy.aitoolkit;

import com.evrirex.yummy.aitoolkit.assess.AssessResult;
import com.evrirex.yummy.aitoolkit.assess.ResultListener;

final class KeywordListenerAdapter implements ResultListener {

  final KeywordListener listener;
  /**
   * Original, unreplaced keywords; indices from the engine index into this array.
   */
  final String[] keywords;

  KeywordListenerAdapter(String[] keywords, KeywordListener listener) {
    this.keywords = keywords;
    this.listener = listener;
  }

  @Override
  public void onResult(
      AssessResult allWords,
      boolean bFinish,
      int newIndex,
      Integer forceOutId,
      Integer finalId,
      String resultJson,
      String resultBestJson,
      Long startup,
      Long endTime,
      Long speechDur) {
    String info = "";
    if (AiToolkit.keywordListener != null) {
      info =
          "listenToKeyword assess engine onResult,isFinish={},bAssessHit={},newIndex={},mLastAssessErrorResult is null={}";
      AiLog.logFormatted(
          "AIToolkit",
          info,
          bFinish,
          AiToolkit.singleHit,
          forceOutId == null ? "null" : forceOutId,
          AiToolkit.lastSingleResult == null);
      // Drops any result that arrives after a hit has been recorded.
      if (AiToolkit.singleHit) {
        AiLog.logMessage("AIToolkit", "listenToKeyword Is already assess hit,so return ...");
        return;
      }
      if (forceOutId != null && forceOutId >= 0) {
        // A score of 70 or more is a hit. Example: forceOutId 2 with finalId 85 reports
        // keywords[2], score 85, code 1, then stops the engine; with finalId 60 the whole result
        // is only stored for the finish step.
        if (finalId >= 70) {
          AiLog.logMessage("AIToolkit", "listenToKeyword listenToKeyword onResult, >=70");
          AiToolkit.singleHit = true;
          info =
                  keywords[forceOutId];
          AiToolkit.keywordListener.onResult(info, finalId, true, resultJson, 1, resultBestJson,startup,endTime,speechDur);
          AiToolkit.stopKeywordEngine();
          AiToolkit.keywordListener = null;
          return;
        } else {
         AiToolkit.lastSingleResult = allWords;
        }
      }
      if (bFinish) {
        if (AiToolkit.lastSingleResult == null) {
          // With nothing stored, newIndex -4 reports error code 2 with score -1, a positive
          // newIndex reports code 0 with finalId or 0, and any other newIndex sends nothing and
          // leaves the listener set.
          if (newIndex == -4) {
            AiToolkit.keywordListener.onResult(
                    "",
                    -1,
                    false,
                    resultJson,
                    2,
                    null,
                    null,
                    null,
                    null);
            AiToolkit.keywordListener = null;
          } else if (newIndex > 0) {
            AiToolkit.keywordListener.onResult(
                    "",
                    finalId == null ? 0 : finalId,
                    true,
                    resultJson,
                    0,
                    allWords.getNbest(),
                    allWords.getStartTime(),
                    allWords.getEndTime(),
                    allWords.getSpeechDuration());
            AiToolkit.keywordListener = null;
          }
        } else {
          // A higher finalId replaces the stored result. Example: stored total 55 and finalId 62
          // keep the current result; the keyword then comes from the stored sentence index, empty
          // when it is null or -1.
          if (finalId > AiToolkit.lastSingleResult.getTotalScore()) {
            AiToolkit.lastSingleResult = allWords;
          }
          info =
              (AiToolkit.lastSingleResult.getNewSentenceIndex() == null
                  || AiToolkit.lastSingleResult.getNewSentenceIndex() == -1)
                  ? ""
                  : keywords[AiToolkit.lastSingleResult.getNewSentenceIndex()];

          AiToolkit.keywordListener.onResult(
                  info,
                  AiToolkit.lastSingleResult.getTotalScore(),
                  true,
                  AiToolkit.lastSingleResult.getRawJson(),
                  0,
                  AiToolkit.lastSingleResult.getNbest(),
                  AiToolkit.lastSingleResult.getStartTime(),
                  AiToolkit.lastSingleResult.getEndTime(),
                  AiToolkit.lastSingleResult.getSpeechDuration());
          AiToolkit.keywordListener = null;
        }
      }
    } else {
      info = "listenToKeyword assessEngine listener is null...";
      AiLog.logMessage("AIToolkit", info);
    }
  }

  @Override
  public void onPcmRecord(String pcmString) {
    if (listener != null) {
      listener.onPcmRecord(pcmString);
    }
  }
}
