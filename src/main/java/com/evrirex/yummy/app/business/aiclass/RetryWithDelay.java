/*
 * Maps the error stream through RetryDelayFunction, so each error becomes either a delayed timer
 * item or the error itself.
 */
package com.evrirex.yummy.app.business.aiclass;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 当API抛出错误的时候，最多重试10次，每次增加延迟
 */
public class RetryWithDelay implements
        Function<Observable<? extends Throwable>, Observable<?>> {
    
    int maxRetries = 10;
    int retryDelayMs = 500;
    /**
     * retryCount is only ever incremented, so the limit counts all errors this instance sees.
     */
    int retryCount = 0;
    
    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelayFunction(this));
    }
}
