/*
 * Subscribes an observable on an io thread and delivers its events to the given observer on the
 * Android main thread.
 */
package com.evrirex.yummy.app.network.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 后台线程订阅，主线程回调
 */
public final class RxSubscribeUtils {

    public static <T> void subscribeAsync(Observable<T> observable, DisposableObserver<T> observer) {
        // With no observer the source is still subscribed, so its work runs, but its items are
        // dropped.
        if (observer == null) {
            observable.subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe();
            return;
        }
        observable.subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(observer);
    }
}
