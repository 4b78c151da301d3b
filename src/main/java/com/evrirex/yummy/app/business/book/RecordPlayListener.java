/*
 * Click callbacks; playing a recording also takes a default flag and a local path.
 */
package com.evrirex.yummy.app.business.book;

/**
 * 绘本录制输入输出
 */

public interface RecordPlayListener {
    void onClickAIRecord();
    void onClickPlay();
    void onClickPlayRecord(boolean isDefault,String localPath);
}
