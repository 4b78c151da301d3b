/*
 * flatMap step of ResponseTransformer. It unwraps a BaseRespMsg into its data when the status code
 * is 200, and turns any other code into an error carrying the code and status text.
 */
package com.evrirex.yummy.app.core.network.rx.transformer;

import com.evrirex.yummy.app.data.network.exception.ApiException;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ResponseFunction implements Function {
    final ResponseTransformer owner;

    ResponseFunction(ResponseTransformer owner) {
        this.owner = owner;
    }

    public ObservableSource apply(BaseRespMsg baseReplyMsg) throws Exception {
        // Only exactly 200 counts as success. A 401 reply, for example, becomes
        // ResponseThrowable(401, statusText) and arrives in the observer's onError.
        if (baseReplyMsg.getStatusCode() == 200) {
            return ResponseTransformer.just(baseReplyMsg.getData());
        } else {
            return Observable.error(new ApiException.ResponseThrowable(baseReplyMsg.getStatusCode(),
                    baseReplyMsg.getStatusText()));
        }

    }

    @Override
    public Object apply(Object value) throws Exception {
        // RxJava calls this Object overload because of the raw Function type; it casts to
        // BaseRespMsg and delegates.
        return apply((BaseRespMsg) value);
    }
}
