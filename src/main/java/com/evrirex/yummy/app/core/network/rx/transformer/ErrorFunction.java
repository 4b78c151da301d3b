/*
 * Error handler for ResponseTransformer. It turns any upstream throwable into an ApiException
 * built by ApiException.fromThrowable and re-emits it as an error Observable.
 */
package com.evrirex.yummy.app.core.network.rx.transformer;

import com.evrirex.yummy.app.data.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ErrorFunction implements Function {
    final ResponseTransformer owner;

    ErrorFunction(ResponseTransformer owner) {
        this.owner = owner;
    }

    public ObservableSource apply(Throwable throwable) throws Exception {
        return Observable.error(ApiException.fromThrowable(throwable));//将错误传给观察者
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The raw Function interface makes RxJava call this Object overload, which casts and
        // delegates to the typed method above.
        return apply((Throwable) value);
    }
}
