/*
 * Decides, for each error from the retried source, whether to wait and retry or to give up. It
 * uses the counters held on the RetryWithDelay instance.
 */
package com.evrirex.yummy.app.business.aiclass;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.evrirex.yummy.app.log.YMLog;

class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    
    final RetryWithDelay policy;
    
    RetryDelayFunction(RetryWithDelay policy) {
        this.policy = policy;
    }
    
    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        if (++policy.retryCount <= policy.maxRetries) {
            YMLog.error(
                    "ClassUnlockRetry",
                    throwable,
                    "get error, it will try after {} millisecond, retry count {}",
                    policy.retryDelayMs,
                    policy.retryCount
            );
            // The wait grows linearly: with the 500 ms base, retry 1 waits 500 ms, retry 3 waits
            // 1500 ms and retry 10 waits 5000 ms. The eleventh error is passed on.
            return Observable.timer(
                    policy.retryDelayMs * policy.retryCount,
                    TimeUnit.MILLISECONDS
            );
        }
        // Max retries hit. Just pass the error along.
        return Observable.error(throwable);
    }
}
