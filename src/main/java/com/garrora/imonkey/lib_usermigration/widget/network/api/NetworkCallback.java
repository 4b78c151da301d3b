package com.garrora.imonkey.lib_usermigration.widget.network.api;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of one migration request. A BaseResponse whose code is not success and any stream
 * error both arrive as onFailure; dispose() drops a request whose answer is no longer wanted.
 */
public abstract class NetworkCallback<T> extends DisposableSubscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(IMonkeyException e, String errorMessage);

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && !((BaseResponse<?>) t).isSuccess()) {
            BaseResponse<?> response = (BaseResponse<?>) t;
            onFailure(new IMonkeyException(response.code, response.msg), response.msg);
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable t) {
        IMonkeyException exception = t instanceof IMonkeyException ? (IMonkeyException) t : new IMonkeyException(t);
        onFailure(exception, exception.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
