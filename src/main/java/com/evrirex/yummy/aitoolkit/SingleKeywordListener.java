package com.evrirex.yummy.aitoolkit;

/**
 * Listener for spotting one sentence. It fires once for each word that first scores 70 or more. At
 * finish, if nothing hit, it fires once for each low-scoring word.
 */
public interface  SingleKeywordListener {
    /**
     * @param newIndex result code: 1 keyword hit, 0 finished without hit, 2 error
     * @param newSentence match sentence of origin keyword
     * @param newSentenceScore score of the newSentence
     * @param originSentence sentence to assess
     * @param score total score of originSentence at this time
     * @param resultJson a JSON string with the ASR results
     * @param nBest a JSON string with N-best results
     * @param startTime start time of the result
     * @param endTime end time of the result
     * @param speechDuration duration of speech
     */
    void onSingleResult(int newIndex, String newSentence, int newSentenceScore, String originSentence, double score, String resultJson,
                        String nBest, Long startTime, Long endTime, Long speechDuration);

    /**
     * Receives recorded pcm data
     *
     * @param data pcm data string
     */
    void onPcmRecord(String data);

}
