/*
 * Groups one round number with its list of question types. The int round reads 0 when unset, and
 * the list stays null until setQuestionTypeList is called.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

public class WordCardListBean {

    private int round;
    private List<QuestionTypeListBean> questionTypeList;

    public List<QuestionTypeListBean> getQuestionTypeList() {
        return questionTypeList;
    }

    public int getRound() {
        return round;
    }

    public void setQuestionTypeList(List<QuestionTypeListBean> questionTypeList) {
        this.questionTypeList = questionTypeList;
    }

    public void setRound(int round) {
        this.round = round;
    }
}
