/*
 * Serializable bean for one read-along record. It holds book and page ids, a user id, a keyword, a
 * PCM audio file path, raw JSON text, and the outcome fields rank, result and score. It has no
 * logic: each field is stored and returned as is, so the code that fills it decides what the
 * values mean.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * 跟读实体类
 */
public class ReadRecordModel implements Serializable {

    private long batchNum;
    private String bookId;
    private String bookPageLid;
    /**
     * This starts as true on every new instance, while the other fields keep Java defaults (0,
     * 0.0, null), so a record reads as failed until setFailState(false) is called.
     */
    private boolean failState = true;
    private String json;
    private String keyword;
    private String pcmFilePath;
    private int rank;
    private int result;
    /**
     * This is a double, unlike the int fields rank and result, so fractional scores are kept
     * exactly as set.
     */
    private double score;
    private String userLid;

    public long getBatchNum() {
        return batchNum;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookPageLid() {
        return bookPageLid;
    }

    public String getJson() {
        return json;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPcmFilePath() {
        return pcmFilePath;
    }

    public int getRank() {
        return rank;
    }

    public int getResult() {
        return result;
    }

    public double getScore() {
        return score;
    }

    public String getUserLid() {
        return userLid;
    }

    public boolean isFailState() {
        return failState;
    }

    public void setBatchNum(long batchNum) {
        this.batchNum = batchNum;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookPageLid(String bookPageLid) {
        this.bookPageLid = bookPageLid;
    }

    public void setFailState(boolean failState) {
        this.failState = failState;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPcmFilePath(String pcmFilePath) {
        this.pcmFilePath = pcmFilePath;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUserLid(String userLid) {
        this.userLid = userLid;
    }
}
