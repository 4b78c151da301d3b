package com.garrora.user.fusion.entity;

/**
 * An error handed to ApiCallback. A business error is an answer of the server or of the SDK's own
 * checks; any other error is a transport failure, which the heartbeat retries sooner.
 */
public class TalAccErrorMsg {
    private int code;
    private String msg;
    private boolean businessError;

    public TalAccErrorMsg(int code, String msg, boolean businessError) {
        this.code = code;
        this.msg = msg;
        this.businessError = businessError;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isBusinessError() {
        return businessError;
    }

    @Override
    public String toString() {
        return "TalAccErrorMsg{code=" + code + ", msg=" + msg + ", businessError=" + businessError + "}";
    }
}
