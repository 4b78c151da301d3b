/*
 * No-op success consumer that discards the value emitted by scheduleCheck.
 */
package com.evrirex.yummy.app.core;

import io.reactivex.functions.Consumer;

final class EmptyConsumer implements Consumer<Object> {
    @Override
    public void accept(Object o) throws Exception {

    }
}
