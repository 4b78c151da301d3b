package com.evrirex.yummy.aitoolkit;

/**
 * Listener for single-shot keyword spotting. After the first hit (code 1) the engine is stopped,
 * and nothing more arrives for that session.
 */
public interface  KeywordListener {
    /**
     * Called with a keyword spotting result.
     *
     * @param keyword The keyword spotted
     * @param score a score for the speech segment
     * @param hit false if the assessment failed
     * @param resultJson a JSON string with the ASR keyword spotting results
     * @param errorNumber result code: 1 keyword hit, 0 finished without hit, 2 error
     * @param nBest a JSON string with N-best results
     * @param startTime start time of the result
     * @param endTime end time of the result
     * @param speechDuration duration of speech
     */
    void onResult(String keyword, double score, boolean hit, String resultJson,
                  int errorNumber, String nBest, Long startTime, Long endTime,
                  Long speechDuration);

    /**
     * Receives recorded pcm data
     *
     * @param data pcm data string
     */
    void onPcmRecord(String data);

}
