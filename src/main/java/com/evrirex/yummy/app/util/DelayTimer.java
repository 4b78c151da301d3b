/*
 * Runs a callback once on the Android main thread after a delay in milliseconds, keeping the
 * subscription so cancel can stop it before it fires.
 */
package com.evrirex.yummy.app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 延迟执行定时器。
 */
public class DelayTimer {

    Disposable disposable;

    /**
     * onTick receives 0, the single value Observable.timer emits.
     */
    public void schedule(long delay, TickListener callback) {
        Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new TimerObserver(this, callback));
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    public interface TickListener {
        void onTick(long number);
    }
}
