/*
 * Observable that sends its stored value once and then completes on each subscription.
 * ResponseTransformer uses it to emit the unwrapped response data.
 */
package com.evrirex.yummy.app.core.network.rx.transformer;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 描述: 不经过任何处理直接返回的服务，包装类型T
 */
final class JustObservable extends Observable {

    final Object value;

    JustObservable(Object value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        // An exception thrown from onNext or onComplete is passed to onError instead of escaping
        // subscribe.
        try {
            observer.onNext(value);
            observer.onComplete();
        } catch (Exception throwable) {
            observer.onError(throwable);
        }
    }


}
