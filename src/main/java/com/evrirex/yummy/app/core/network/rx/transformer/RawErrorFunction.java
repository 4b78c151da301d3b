/*
 * Error handler for NetworkTransformer. It converts any upstream throwable with
 * ApiException.fromThrowable and returns it as an error Observable.
 */
package com.evrirex.yummy.app.core.network.rx.transformer;

import com.evrirex.yummy.app.data.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RawErrorFunction implements Function {
    final NetworkTransformer owner;

    RawErrorFunction(NetworkTransformer owner) {
        this.owner = owner;
    }

    public ObservableSource apply(Throwable throwable) throws Exception {
        return Observable.error(ApiException.fromThrowable(throwable));
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The raw Function interface makes RxJava call this Object overload, which casts and
        // delegates to the typed method above.
        return apply((Throwable) value);
    }
}
