/*
 * RxJava observer base that routes each emitted item to onSuccess and each error to onFailure. It
 * then reports the error text as a failed network request; completion is ignored.
 */
package com.evrirex.yummy.app.core.network.rx;

import com.evrirex.yummy.app.util.StatisticsUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 描述： rx基础观察者
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {


    /**
     * 成功返回
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 错误返回
     */
    public abstract void onFailure(Throwable e);

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // onFailure runs before the report, so subclass handling is not delayed by it. toString
        // gives the exception class and message.
        onFailure(e);
        //网络请求失败日志处理
        StatisticsUtil.reportNetRequestFail(e.toString());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
