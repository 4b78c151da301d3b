package com.welvilio.agent.android.engine.external;

import android.view.View;

/**
 * Stand-in for the monitoring agent's click hooks: no-ops, because nothing here collects click
 * timings. The second argument is the handler instance or its class, as the callers pass it.
 */
public final class MethodInfo {

    private MethodInfo() {
    }

    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventEnd() {
    }

    public static void onItemClickEnter(View view, int position, Object owner) {
    }

    public static void onItemClickEnd() {
    }
}
