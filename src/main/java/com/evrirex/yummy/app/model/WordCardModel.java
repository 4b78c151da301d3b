/*
 * Wraps a list of WordCardListBean entries, kept by reference and null until setWordCardList is
 * called.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

public class WordCardModel {

    private List<WordCardListBean> wordCardList;

    public List<WordCardListBean> getWordCardList() {
        return wordCardList;
    }

    public void setWordCardList(List<WordCardListBean> wordCardList) {
        this.wordCardList = wordCardList;
    }


}
