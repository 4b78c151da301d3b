/*
 * Supplies a Flowable transformer, for use with compose(), that subscribes upstream on the RxJava
 * io scheduler and delivers items on the Android main thread.
 */
package com.garrora.imonkey.lib_usermigration.rx;

import io.reactivex.FlowableTransformer;

/**
 * RxSchedulers：rx线程切换
 */
public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> schedulers() {
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
