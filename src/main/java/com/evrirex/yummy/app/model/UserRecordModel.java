/*
 * Serializable record of one user's result: text fields from the AI answer, book and page
 * references, links to the recording in MP3 and PCM form, and numeric rank, result, score and
 * version. Every field is a plain value with a matching getter and setter and no checks.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class UserRecordModel  implements Serializable {
    /**
     * aiRawString sits beside aiAnswer and aiKeyWords as a separate field; nothing here derives
     * one from another, so each must be set on its own.
     */
    private String aiAnswer;
    private String aiKeyWords;
    private String aiRawString;
    private String batchNum;
    private String bookId;
    private String bookPageLid;
    /**
     * The two recording URLs are kept side by side, and nothing here requires either to be set, so
     * callers must check each one for null.
     */
    private String mp3VoiceUrl;
    private String pcmVoiceUrl;
    /**
     * rank, result and version are ints and score is a double, so a field never set reads as 0 or
     * 0.0 and cannot be told apart from a real zero; no range is enforced.
     */
    private int rank;
    private int result;
    private double score;
    private String userLid;
    private int version;

    public String getAiAnswer() {
        return aiAnswer;
    }

    public String getAiKeyWords() {
        return aiKeyWords;
    }

    public String getAiRawString() {
        return aiRawString;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookPageLid() {
        return bookPageLid;
    }

    public String getMp3VoiceUrl() {
        return mp3VoiceUrl;
    }

    public String getPcmVoiceUrl() {
        return pcmVoiceUrl;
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

    public int getVersion() {
        return version;
    }

    public void setAiAnswer(String aiAnswer) {
        this.aiAnswer = aiAnswer;
    }

    public void setAiKeyWords(String aiKeyWords) {
        this.aiKeyWords = aiKeyWords;
    }

    public void setAiRawString(String aiRawString) {
        this.aiRawString = aiRawString;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookPageLid(String bookPageLid) {
        this.bookPageLid = bookPageLid;
    }

    public void setMp3VoiceUrl(String mp3VoiceUrl) {
        this.mp3VoiceUrl = mp3VoiceUrl;
    }

    public void setPcmVoiceUrl(String pcmVoiceUrl) {
        this.pcmVoiceUrl = pcmVoiceUrl;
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

    public void setVersion(int version) {
        this.version = version;
    }
}
