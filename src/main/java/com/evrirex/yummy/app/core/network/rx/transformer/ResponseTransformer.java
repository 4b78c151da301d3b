/*
 * Transformer that takes a stream of BaseRespMsg replies and emits only their data. Transport
 * errors become ApiException through ErrorFunction and non-200 statuses become ResponseThrowable
 * through ResponseFunction. Work runs on the io scheduler and results arrive on the Android main
 * thread.
 */
package com.evrirex.yummy.app.core.network.rx.transformer;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/***
 * 所有Response经过它包装后,进入onNext的就是BaseRespMsg中真正的数据内容,这样外界无感知对数据的拆解
 * 1，告知观察者出错
 * 2，回调在主线程(observeOn设置在主线程)
 * 3，在这里进行code返回正确与否的判断
 * 4、告知观察者完成
 */
public class ResponseTransformer<T> implements ObservableTransformer<BaseRespMsg<T>, T> {

    /**
     * Wraps a value in JustObservable so ResponseFunction can return it from flatMap.
     */
    static <T> ObservableSource<T> just(T value) {
        return new JustObservable(value);
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseRespMsg<T>> upstream) {
        // onErrorResumeNext sits before flatMap, so it converts only upstream failures; the
        // ResponseThrowable emitted by ResponseFunction reaches the observer unchanged.
        return upstream
                .onErrorResumeNext(new ErrorFunction(this))//onErrorResumeNext用于告知观察者发生了异常，当你调用observer.onError(e);之后，observer会回调onError方法
                .flatMap(new ResponseFunction(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
