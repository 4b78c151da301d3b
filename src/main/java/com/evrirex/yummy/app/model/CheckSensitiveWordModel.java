/*
 * Pairs a checked word with a flag for whether it contains a sensitive word; both are plain
 * fields, and contains reads false until set.
 */
package com.evrirex.yummy.app.model;

public class CheckSensitiveWordModel {
    private String checkWord;
    private boolean contains;

    public String getCheckWord() {
        return checkWord;
    }

    public boolean isContains() {
        return contains;
    }

    public void setCheckWord(String checkWord) {
        this.checkWord = checkWord;
    }

    public void setContains(boolean contains) {
        this.contains = contains;
    }
}
