package com.evrirex.yummy.aitoolkit.assess;

/**
 * Receives decode results, and the saved PCM file path once the recorder stops. A queued session
 * that gets dropped receives a null result with code -4.
 */
public interface ResultListener {
    /**
     * 评测结果回调
     *
     * @param result         解析后的结果对象（排队的评测被丢弃时为 null）
     * @param isFinish       是否为最终结果
     * @param statusCode     评测结果码
     * @param newSen         新句子索引
     * @param assessScore    总分
     * @param rawResult      原始 JSON 字符串
     * @param nBest          n-best 候选结果
     * @param stTime         开始时间（毫秒）
     * @param edTime         结束时间（毫秒）
     * @param speechDuration 有效语音时长（毫秒）
     */
    void onResult(AssessResult result, boolean isFinish, int statusCode, Integer newSen,
                  Integer assessScore, String rawResult, String nBest,
                  Long stTime, Long edTime, Long speechDuration);

    /**
     * 录音记录
     *
     * @param absolute pcm录音文件所在的绝对路径
     */
    void onPcmRecord(String absolute);
}
