/*
 * Transformer for raw network calls. It turns upstream errors into ApiException through
 * RawErrorFunction, subscribes and unsubscribes on the io scheduler, and delivers results on the
 * Android main thread. Items pass through unchanged.
 */
package com.evrirex.yummy.app.core.network.rx.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/***
 * 将observable的错误转换为ApiException，并完成线程调度
 * 1，告知观察者出错
 * 2，回调在主线程(observeOn设置在主线程)
 */

public class NetworkTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // observeOn comes last, so the error conversion and the network work stay off the main
        // thread and only delivery switches.
        return upstream
                .onErrorResumeNext(new RawErrorFunction(this))//onErrorResumeNext用于告知观察者发生了异常，当你调用observer.onError(e);之后，observer会回调onError方法
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
