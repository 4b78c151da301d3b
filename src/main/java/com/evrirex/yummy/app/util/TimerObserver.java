/*
 * Bridges a one-shot RxJava timer to a DelayTimer: it hands the subscription to its owner,
 * forwards each value to the listener, and disposes through the owner when the stream ends or
 * fails.
 */
package com.evrirex.yummy.app.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TimerObserver implements Observer<Long> {

    final DelayTimer.TickListener callback;
    final DelayTimer owner;

    TimerObserver(DelayTimer delayTimer, DelayTimer.TickListener callback) {
        this.owner = delayTimer;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before any value arrives, so cancel works at once.
        this.owner.disposable = d;
    }

    @Override
    public void onNext(Long number) {
        if (this.callback != null) {
            this.callback.onTick(number);
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.cancel();
    }

    @Override
    public void onComplete() {
        owner.cancel();
    }
}
