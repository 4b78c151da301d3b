/*
 * No-op error consumer that swallows any failure from scheduleCheck's background check.
 */
package com.evrirex.yummy.app.core;

import io.reactivex.functions.Consumer;

final class ErrorIgnoringConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
