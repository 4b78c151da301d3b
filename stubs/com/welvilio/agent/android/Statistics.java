package com.welvilio.agent.android;

/**
 * Stand-in for the monitoring agent's statistics entry: a no-op, as no reports are sent.
 */
public final class Statistics {

    private Statistics() {
    }

    public static void setMemberId(String memberId) {
    }
}
