/*
 * Reports single-keyword assessment results word by word. Each startSingle call gets a new
 * adapter, so its hit list and low-score table start empty. Every engine result adds per-word
 * scores from getOriWords and reports hits at once; only a finish with no hit falls back to the
 * low scores, or to an error or no-match code.
 */
package com.evrirex.yummy.aitoolkit;

import com.evrirex.yummy.aitoolkit.assess.AssessResult;
import com.evrirex.yummy.aitoolkit.assess.ResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class SingleKeywordListenerAdapter implements ResultListener {
    final SingleKeywordListener listener;
    final String keyword;
    /**
     * Words already reported as hits; each word is reported as a hit at most once per adapter.
     */
    ArrayList<String> hitKeywords;
    /**
     * Latest score below the hit threshold for each word, in first-seen order, reported only if
     * the session ends without any hit.
     */
    LinkedHashMap<String, String> lowScoreKeywords;

    SingleKeywordListenerAdapter(SingleKeywordListener listener, String keyword) {
        this.listener = listener;
        this.keyword = keyword;
        hitKeywords = new ArrayList<>();
        lowScoreKeywords = new LinkedHashMap<>();
    }

    @Override
    public void onResult(AssessResult allWords, boolean bFinish, int newIndex, Integer forceOutId, Integer finalId, String resultJson,
                         String resultBestJson, Long startup, Long endTime, Long speechDur) {
        if (listener != null) {
            LinkedHashMap<String, String> newWords = allWords.getOriWords();
            // When getOriWords is null, the result produces no callback, even on finish.
            if (allWords.getOriWords() != null) {
                String newKey;

                for (Map.Entry<String, String> entry : newWords.entrySet()) {
                    newKey = entry.getKey();
                    int value = 0;
                    try {
                        // A score that does not parse counts as 0, so that word lands in the
                        // low-score table.
                        value = Integer.parseInt(entry.getValue());
                    } catch (NumberFormatException e) {
                        AiLog.logFormatted("AIToolkit", "singleListenToKeyword parse hist score exception:{},string:{}", e.getCause(), entry.getValue());
                    }
                    if (!hitKeywords.contains(newKey)) {
                        // Example: an entry apple to "82" reports code 1 with apple and 82,
                        // passing finalId as the sentence score; apple to "40" stores "40"
                        // instead.
                        if (value >= 70) {
                            hitKeywords.add(newKey);
                            listener.onSingleResult(1, newKey, value, keyword, finalId,resultJson,resultBestJson,startup,endTime ,speechDur);
                        } else {
                            lowScoreKeywords.put(newKey, entry.getValue());
                        }
                    }
                }
                // On a finish with no hits and no low scores, newIndex -4 gives code 2 and a
                // positive newIndex gives code 0. If low scores exist, each low-score word gets
                // one code 0 callback with its last score.
                if (bFinish && hitKeywords.isEmpty()) {
                    if (lowScoreKeywords.isEmpty()) {
                        if (newIndex == -4) {
                            listener.onSingleResult(2, "", 0, keyword, 0, resultJson,resultBestJson,startup,endTime,speechDur);
                        } else if (newIndex > 0) {
                            listener.onSingleResult(0, "", finalId, keyword, 0, resultJson,resultBestJson,startup,endTime,speechDur);
                        }
                    } else {
                        for (Map.Entry<String, String> entry : lowScoreKeywords.entrySet()) {
                            int lastV = 0;
                            try {
                                lastV = Integer.parseInt(entry.getValue());
                            } catch (NumberFormatException e) {
                                AiLog.logFormatted("AIToolkit", "singleListenToKeyword finish parse hist score exception:{},string:{}", e.getCause(), entry.getValue());
                            }
                            listener.onSingleResult(0, entry.getKey(), lastV, keyword, finalId , resultJson,resultBestJson,startup,endTime,speechDur);
                        }

                    }
                }
            }
        } else {
            AiLog.logMessage("AIToolkit", "singleListenToKeyword more assessEngine listener is null...");
        }

    }

    @Override
    public void onPcmRecord(String data) {
        if (listener != null) {
            listener.onPcmRecord(data);
        }
    }
}
