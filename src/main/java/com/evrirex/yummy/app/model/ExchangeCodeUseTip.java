/*
 * Holds two Serializable strings, an instruction text and questionsSkipUrl, set and read through
 * plain accessors with no checks, so either may be null.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * 兑换码使用提示
 */
public class ExchangeCodeUseTip implements Serializable
{
    private String instruction;

    private String questionsSkipUrl;

    public String getInstruction()
    {
        return instruction;
    }

    public String getQuestionsSkipUrl()
    {
        return questionsSkipUrl;
    }

    public void setInstruction(String instruction)
    {
        this.instruction = instruction;
    }

    public void setQuestionsSkipUrl(String questionsSkipUrl)
    {
        this.questionsSkipUrl = questionsSkipUrl;
    }
}
