package com.evrirex.yummy.aitoolkit;

/**
 * Listener for multi-keyword spotting. It can get several hit results (code 1) in one session. A
 * finish result follows only if nothing hit.
 */
public interface  KeywordMoreListener {
    /**
     * Called with a keyword spotting result.
     *
     * @param errorNumber result code: 1 keyword hit, 0 finished without hit, 2 error
     * @param keyword The keyword spotted
     * @param score a score for the speech segment
     * @param resultJson a JSON string with the ASR keyword spotting results
     * @param nBest a JSON string with N-best results
     * @param startTime start time of the result
     * @param endTime end time of the result
     * @param speechDuration duration of speech
     */
    void onMoreResult(int errorNumber, String keyword, double score, String resultJson,
                      String nBest, Long startTime, Long endTime, Long speechDuration);

    /**
     * @param data data of keyword pcm
     */
    void onPcmRecord(String data);
}
