package com.evrirex.yummy.aitoolkit.assess;

/**
 * Contract for one assessment session: start single or multiple, feed PCM through putPcmData, end
 * with stop or finish. reset cancels the session and release frees the native engine.
 */
public interface AssessEngine {

    /**
     * 设置评分模式参数
     *
     * @param score 评分模式
     */
    void setScoreMode(int score);

    /**
     * 开始单句评测
     *
     * @param refText      参考文本
     * @param listener     评测结果回调
     */
    void startSingle(String refText, ResultListener listener);

    /**
     * 开始多句评测
     *
     * @param multipleRefText 多句参考文本列表
     * @param listener        评测结果回调
     */
    void startMultiple(String[] multipleRefText, ResultListener listener);

    /**
     * 送入录音数据
     *
     * @param rawData   录音数据
     * @param sizeInPCM 数据长度
     */
    void putPcmData(short[] rawData, int sizeInPCM);

    /**
     * 停止评测
     */
    void stop();

    /**
     * 结束评测
     */
    void finish();

    /**
     * 重置评测引擎
     */
    void reset();

    /**
     * 释放引擎
     */
    void release();

    /**
     * 获取当前设置的评分模式
     *
     * @return 评分模式
     */
    int getResultCode();

}
