/*
 * RxJava retryWhen handler that routes each upstream error through RetryDelayFunction, which
 * returns either a timer that triggers a resubscribe or the error that stops it.
 */
package com.evrirex.yummy.app.common.download;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * The only constructor overwrites these defaults.
     */
    int maxRetries = 10;
    int retryDelayMillis = 1000;
    int retryCount = 0;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new RetryDelayFunction(this));
    }
}
