/*
 * RxJava error callback that discards every Throwable, so a failed stream ends without surfacing
 * the error.
 */
package com.evrirex.yummy.app.util;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // errors are ignored
    }
}
