/*
 * Receives load errors from an RxJava stream and drops them, so a failed load leaves the view
 * untouched.
 */
package com.evrirex.yummy.app.business.user;

import io.reactivex.functions.Consumer;

class EngNameErrorConsumer implements Consumer<Throwable> {

    final EngNamePresenterImpl presenter;

    EngNameErrorConsumer(EngNamePresenterImpl engNamePresenterImpl) {
        this.presenter = engNamePresenterImpl;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 加载失败时不做处理
    }
}
