/*
 * Decides for each error whether RetryWithDelay retries: each of the first maxRetries errors waits
 * retryDelayMillis times the current count, and after that the error passes through.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final RetryWithDelay retryWith;

    RetryDelayFunction(RetryWithDelay retryWith) {
        this.retryWith = retryWith;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count is shared and never reset, so it spans all errors of one RetryWithDelay. With
        // maxRetries 3 and a delay of 1000, the waits are 1000, 2000 and 3000 ms, and the fourth
        // error ends the stream. The product is computed in int.
        if (++retryWith.retryCount <= retryWith.maxRetries) {
            YMLog.error("RetryWithDelay", throwable, "get error, it will try after {} millisecond, retry count {}", retryWith.retryDelayMillis, retryWith.retryCount);
            return Observable.timer(retryWith.retryDelayMillis * retryWith.retryCount, TimeUnit.MILLISECONDS);
        }
        return Observable.error(throwable);
    }
}
