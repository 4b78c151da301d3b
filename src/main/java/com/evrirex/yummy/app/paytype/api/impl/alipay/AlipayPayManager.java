/*
 * Starts an Alipay payment as a one-item RxJava pipeline: the order string from the pay bean is
 * turned into the SDK result map by AlipayPayTask on an IO thread, and AlipayResultHandler then
 * reads that map on the main thread and calls the listener.
 */
package com.evrirex.yummy.app.paytype.api.impl.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.evrirex.yummy.app.model.PayBean;
import com.evrirex.yummy.app.paytype.api.PayResultListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlipayPayManager {

    private static volatile AlipayPayManager instance;

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when several
     * threads call this at once.
     */
    public static AlipayPayManager getInstance() {
        if (instance == null) {
            synchronized (AlipayPayManager.class) {
                if (instance == null) {
                    instance = new AlipayPayManager();
                }
            }
        }
        return instance;
    }

    private PayResultListener resultListener;



    @SuppressLint("CheckResult")
    public String pay(final Activity activity, final PayBean payParams, final PayResultListener resultListener) {
        this.resultListener = resultListener;
        // payV2 runs on Schedulers.io() so the main thread is not held, while the listener is
        // called on the main thread; the subscription is not kept, so it cannot be cancelled.
        Observable.just(payParams.getOrder()).map(new AlipayPayTask(this, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AlipayResultHandler(this, resultListener));
        // Always returns null; the outcome arrives only through the listener.
        return null;
    }
}
