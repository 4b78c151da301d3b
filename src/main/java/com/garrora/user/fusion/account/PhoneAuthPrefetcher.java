/*
 * Warms up the phone-number one-touch login page on a static single-thread scheduler.
 * schedulePrefetch reads the retry count and step from the init config and submits PreFetchTask at
 * once. prefetch checks the environment: if it is usable, it calls accelerateLoginPage with an
 * AccelerateCallback; if not, it schedules PreFetchRetryTask, which calls prefetch again with one
 * fewer remaining attempt. cancelPrefetch interrupts and replaces the scheduler. Each step reports
 * an event through UmsLogger.
 */
package com.garrora.user.fusion.account;

import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.garrora.user.fusion.log.UmsLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthPrefetcher implements AccountListener {

    /**
     * Static and shared by every instance; volatile because cancelPrefetch swaps in a new
     * executor.
     */
    private static volatile ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    private PhoneNumberAuthHelper authHelper;// 一键登录相关
    private com.mobile.auth.gatewayauth.TokenResultListener authListener;

    /**
     * When true, prefetch returns before touching the auth helper.
     */
    private volatile boolean prefetching; // 是否正在预取

    /**
     * Builds the helper on the first call, using the application context. It sets the auth key
     * from the init entity's one-touch switch and enables SDK logging only in debug. Later calls
     * reuse the same helper and listener.
     */
    private PhoneNumberAuthHelper getAuthHelper(Context context) {
        if (authHelper == null) {
            authListener = new AuthListenerAdapter(this);

            authHelper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), authListener);
            // 设置鉴权key
            authHelper.setAuthSDKInfo(TalAccSdk.getInstance().getInitEntity().getOnetouch_switch().getKey());
            // 设置是否开启打印日志
            authHelper.setLoggerEnable(TalAccSdk.getInstance().getConfig().isDebug());
        }
        return authHelper;
    }

    // start
    protected void schedulePrefetch(Context context) {
        // Both values come from the init entity's sim_login block; step becomes the retry delay in
        // seconds.
        int count = TalAccSdk.getInstance().getInitEntity().getSim_login().getRetryCount();
        int step = TalAccSdk.getInstance().getInitEntity().getSim_login().getRetryStep();

        scheduler.schedule(new PreFetchTask(this, context, count, step), 0L, TimeUnit.SECONDS);
    }

    /**
     * remainingTimes counts down, and the attempt number is total - remainingTimes + 1. With total
     * 3, the calls pass 3, 2, 1 and 0 (attempts 1 to 4), then -1 returns here, so total + 1
     * attempts can run.
     */
    protected void prefetch(Context context, int timeout, int remainingTimes, int delay, int total) {
        if (remainingTimes < 0) {
            return;
        }
        com.garrora.user.fusion.util.Logger2.getLogger("").info("预取: " + System.currentTimeMillis() + " " + new Date() + " "
                + Thread.currentThread() + " count: " + (total - remainingTimes + 1));

        long startTime = System.currentTimeMillis();
        // The log line above is written even for attempts skipped here, when the source equals 1
        // or prefetching is set.
        if (AccountProvider.getConfig().getSource() == 1 || prefetching) {
            return;
        }

        // 提前预取方法数据收集
        Map<String, String> params = new HashMap<>();
        params.put("count", "" + (total - remainingTimes + 1));
        UmsLogger.getInstance().reportLog(params, "preCheckEnvAvailableStart", "comAuthLogInEvent");
        boolean available = getAuthHelper(context).checkEnvAvailable();
        if (available) {
            // 提前预取方法数据收集
            UmsLogger.getInstance().reportLog(params, "preCheckEnvAvailableSuccessed", "comAuthLogInEvent");

            UmsLogger.getInstance().reportLog(params, "preAccelerateLoginPageStart", "comAuthLogInEvent");
            // timeout is the value PreFetchTask supplies (4000). The callback receives the
            // counters it needs to act on the result.
            getAuthHelper(context).accelerateLoginPage(timeout, new AccelerateCallback(this,params, remainingTimes, context, timeout, delay, total));
            com.garrora.user.fusion.util.Logger2.getLogger("").info("执行预取,耗时：" + (System.currentTimeMillis() - startTime));
        } else {
            com.garrora.user.fusion.util.Logger2.getLogger("").info("预取环境校验失败");
            // 提前预取方法数据收集
            UmsLogger.getInstance().reportLog(params, "preCheckEnvAvailableFailed", "comAuthLogInEvent");

            // Locking on the class pairs with cancelPrefetch, so a retry is never scheduled while
            // the executor is being swapped. The retry runs after delay seconds.
            synchronized (PhoneAuthPrefetcher.class) {
                // A cancel interrupts the running attempt, which then schedules no retry.
                if (!Thread.currentThread().isInterrupted()) {
                    scheduler.schedule(new PreFetchRetryTask(this, context, timeout, remainingTimes, delay, total), delay, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * shutdownNow interrupts a running attempt and drops queued retries. The fresh executor lets a
     * later schedulePrefetch work again.
     */
    protected synchronized void cancelPrefetch() {
        synchronized (PhoneAuthPrefetcher.class) {
            scheduler.shutdown();
            scheduler.shutdownNow();
            scheduler = new ScheduledThreadPoolExecutor(1);
        }

        UmsLogger.getInstance().reportLog(null, "cancelPreAccelerateComAuth", "comAuthLogInEvent");
    }
}
