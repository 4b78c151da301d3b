/*
 * Keeps the login state fresh by checking the token status with the server in a loop on the main
 * thread. HeartbeatTask runs on the handler and, when the network is up and the app is visible,
 * sends a request whose TokenCallback applies the returned token, type and id. That callback also
 * posts the next run. Successes and business errors wait the full interval, while other failures
 * back off by a growing retry delay. A generation counter, bumped by start and stop, makes
 * callbacks from earlier requests return without reposting. Intervals come from the SDK init
 * entity in seconds and fall back to the defaults here.
 */
package com.garrora.user.fusion.account;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garrora.user.fusion.config.ApiUrls;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;
import com.garrora.user.fusion.http.FusionHttpClient;
import com.garrora.user.fusion.http.RequestParams;
import com.garrora.user.fusion.http.TypedCallback;

import java.util.List;

public class Heartbeat {
    /**
     * Five minutes in milliseconds (300000), used when the init entity gives no interval or gives
     * zero.
     */
    final int defaultInterval = 5 * 60 * 1000;
    /**
     * Delay for the next run after a non-business failure, or when the task skips a check; it
     * starts at the full default interval until a finished check resets it to the retry start.
     */
    int currentInterval = defaultInterval;
    /**
     * Fallback backoff increment (5000 ms) and fallback first retry delay (300000 ms), used when
     * the init entity's retry settings are missing or zero.
     */
    private int defaultRetryStep = 5 * 1000;
    private int defaultRetryStart = 5 * 60 * 1000;

    Handler handler;
    private Runnable task;
    /**
     * Bumped by each start and stop, so a check sent before then neither reposts nor doubles the
     * loop.
     */
    private int generation;

    /**
     * A callback captures the generation when it is created; any start or stop since then makes
     * this false.
     */
    private synchronized boolean isCurrent(int requestGeneration) {
        return requestGeneration == generation;
    }

    public Heartbeat() {
        // Tasks run and repost on the main looper, so the loop and the field updates in the
        // callbacks run on that thread whenever the HTTP client delivers results there.
        handler = new Handler(Looper.getMainLooper());
        task = new HeartbeatTask(this);
    }

    /**
     * Converts the server interval from seconds to milliseconds; for example, hb_interval 120
     * gives 120000. A null init entity or a zero value gives the default.
     */
    private int getInterval() {
        if (TalAccSdk.getInstance().getInitEntity() != null && TalAccSdk.getInstance().getInitEntity().getHb_interval() != 0) {
            return (TalAccSdk.getInstance().getInitEntity().getHb_interval() * 1000);
        }
        return defaultInterval;
    }

    /**
     * First retry delay, converted from seconds to milliseconds, with the same fallbacks as
     * getInterval.
     */
    private int getRetryStart() {
        if (TalAccSdk.getInstance().getInitEntity() != null && TalAccSdk.getInstance().getInitEntity().getHb_retry() != null && TalAccSdk.getInstance().getInitEntity().getHb_retry().getStart() != 0) {
            return (TalAccSdk.getInstance().getInitEntity().getHb_retry().getStart() * 1000);
        }
        return defaultRetryStart;
    }

    /**
     * Amount added to currentInterval after each non-business failure, in milliseconds.
     */
    private int getRetryStep() {
        if (TalAccSdk.getInstance().getInitEntity() != null && TalAccSdk.getInstance().getInitEntity().getHb_retry() != null && TalAccSdk.getInstance().getInitEntity().getHb_retry().getStep() != 0) {
            return (TalAccSdk.getInstance().getInitEntity().getHb_retry().getStep() * 1000);
        }
        return defaultRetryStep;
    }

    /**
     * True as soon as any process in the running list has foreground or visible importance; the
     * entries are not filtered by process. When the service or the list is null, it uses the SDK's
     * own activity-visibility flag instead.
     */
    final boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) TalAccSdk.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return true;
                    }
                }
                return false;
            } else {
                return TalAccSdk.getInstance().isActivityVisible();
            }
        } else {
            return TalAccSdk.getInstance().isActivityVisible();
        }
    }


    /**
     * Restarts the loop: it removes any queued run, invalidates callbacks still in flight, then
     * runs at once or after one full interval.
     */
    void start(boolean delay) {
        com.garrora.user.fusion.util.Logger2.getLogger("TalFusion").info("startHeart");
        // Removing before posting leaves at most one queued copy of the task.
        handler.removeCallbacks(task);
        synchronized (this) {
            generation++;
        }
        if (!delay) {
            handler.post(task);
        } else {
            handler.postDelayed(task, getInterval());
        }
    }

    void stop() {
        com.garrora.user.fusion.util.Logger2.getLogger("TalFusion").info("stopHeart");
        // This removes queued runs. A request already in flight does not post the task again when
        // its callback fires.
        synchronized (this) {
            generation++;
        }
        handler.removeCallbacks(task);
    }

    /**
     * Wraps the callback so the response is parsed into TokenResp. It then sends the status check
     * with 3-second connect and read timeouts.
     */
    void requestToken(ApiCallback<TalAccResp.TokenResp> tokenCallback) {
        TypedCallback<TalAccResp.TokenResp> wrapCallback = new TypedCallback<TalAccResp.TokenResp>(tokenCallback);
        wrapCallback.setType(TalAccResp.TokenResp.class);
        RequestParams params = new RequestParams();
        params.setConnectTimeout(3000);
        params.setReadTimeout(3000);
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getLoginStatusCheckUrl(), params, wrapCallback);
    }

    /**
     * One instance is created per check by HeartbeatTask. Its callbacks alone decide when the task
     * runs next.
     */
    class TokenCallback extends ApiCallback<TalAccResp.TokenResp> {
        private int expectedType;
        private final int requestGeneration;

        TokenCallback() {
            synchronized (Heartbeat.this) {
                requestGeneration = generation;
            }
        }

        /**
         * Set to the login source at request time; onSuccess ignores a result that arrives after
         * the source has changed.
         */
        public void setExpectedType(int sourcePhonelogin) {
            expectedType = sourcePhonelogin;
        }

        @Override
        public void onSuccess(TalAccResp.TokenResp result) {
            if (!isCurrent(requestGeneration)) {
                return;
            }
            if (AccountProvider.getConfig().getSource() != expectedType) {
                return;
            }
            // Each field is applied only when present, so a partial response keeps the existing
            // type, token or id.
            if (result != null && result.tal_type != 0) {
                AccountManager.getInstance().setTokenType(result.tal_type);
            }
            if (result != null && !TextUtils.isEmpty(result.tal_token)) {
                AccountManager.getInstance().updateToken(result.tal_token);
            }
            if (result != null && !TextUtils.isEmpty(result.tal_id)) {
                AccountManager.getInstance().setTalId(result.tal_id);
            }
            // The next check comes after the full interval. Resetting currentInterval makes a
            // later failure chain begin at the retry start.
            handler.postDelayed(task, getInterval());

            currentInterval = getRetryStart();
        }

        @Override
        public void onError(TalAccErrorMsg error) {
            if (!isCurrent(requestGeneration)) {
                return;
            }
            // Backoff trace with start 60 s, step 30 s and interval 120 s: the delays run 60000,
            // 90000 and 120000 ms. The value then grows to 150000, which exceeds 120000, so it
            // wraps back to 60000.
            if (!error.isBusinessError()) {
                handler.postDelayed(task, currentInterval);
                com.garrora.user.fusion.util.Logger2.getLogger("").info("心跳重试时间：" + currentInterval);
                currentInterval += getRetryStep();
                if (currentInterval > getInterval()) {
                    currentInterval = getRetryStart();
                }
            } else {
                // Business error codes from 11100 to 11199 return without reposting, so the loop
                // stays stopped until start is called again.
                if (error.getCode() < 11200 && error.getCode() >= 11100) {
                    return;
                }
                // Any other business error waits a full interval and restarts the backoff.
                handler.postDelayed(task, getInterval());
                currentInterval = getRetryStart();
            }
        }
    }
}
