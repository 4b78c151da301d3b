/*
 * Every hook is a static method with an empty body, so its arguments go unread (null does no
 * harm), nothing is kept between calls and start/end pairs need not match; the private constructor
 * leaves nothing to instantiate.
 */
package com.welvilio.agent.android.engine.external;

import android.app.Activity;

/**
 * Stand-in for the monitoring agent's page-lifecycle hooks: all no-ops, because no page timings
 * are collected. Activity hooks take the activity class name; fragment hooks take the host
 * activity and the fragment (or its class name).
 */
public final class ActivityInfo {

    private ActivityInfo() {
    }

    public static void startTraceActivity(String name) {
    }

    public static void endTraceActivity(String name) {
    }

    public static void resumeActivity(String name) {
    }

    public static void endResumeTrace(String name) {
    }

    public static void pauseActivity(String name) {
    }

    public static void endPauseActivity(String name) {
    }

    public static void onStartTrace(String name) {
    }

    public static void endStartTrace(String name) {
    }

    public static void onReStartTrace(String name) {
    }

    public static void stopActivity() {
    }

    public static void finishActivity(String name) {
    }

    public static void startCreateFragment(Activity activity, Object fragment) {
    }

    public static void endCreateFragment(Activity activity, Object fragment) {
    }

    public static void startOnStartFragment(Activity activity, Object fragment) {
    }

    public static void endOnStartFragment(Activity activity, Object fragment) {
    }

    public static void startOnResumeFragment(Activity activity, Object fragment) {
    }

    public static void endOnResumeFragment(Activity activity, Object fragment) {
    }

    public static void pauseFragment(Activity activity, Object fragment) {
    }

    public static void startOnHiddenChanged(Activity activity, Object fragment, boolean hidden) {
    }

    public static void endOnHiddenChanged(Activity activity, Object fragment, boolean hidden) {
    }

    public static void startUserVisibleHint(Activity activity, Object fragment, boolean visible) {
    }

    public static void endUserVisibleHint(Activity activity, Object fragment, boolean visible) {
    }

    public static void startOnActivityCreated(Activity activity, Object fragment) {
    }

    public static void endOnActivityCreated(Activity activity, Object fragment) {
    }

    public static void startOnViewCreated(Activity activity, Object fragment) {
    }

    public static void endOnViewCreated(Activity activity, Object fragment) {
    }

    public static void startOnDestroyView(Activity activity, Object fragment) {
    }

    public static void endOnDestroyView(Activity activity, Object fragment) {
    }
}
