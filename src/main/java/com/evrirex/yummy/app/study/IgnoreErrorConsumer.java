/*
 * Discards every error it receives; as an error consumer it keeps RxJava from treating the failure
 * as unhandled.
 */
package com.evrirex.yummy.app.study;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {
    final PunchCardPresenter owner;

    IgnoreErrorConsumer(PunchCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        //忽略异常
    }
}
