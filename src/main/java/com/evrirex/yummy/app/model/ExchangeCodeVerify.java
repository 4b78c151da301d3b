package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to a redeem-code check: the grades the code can be used for.
 */
public class ExchangeCodeVerify implements Serializable {

    private List<Grade> gradeList;
    private String instruction;
    private String questionsSkipUrl;

    public List<Grade> getGradeList() {
        return gradeList;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getQuestionsSkipUrl() {
        return questionsSkipUrl;
    }
}
