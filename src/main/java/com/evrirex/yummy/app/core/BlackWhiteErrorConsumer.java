/*
 * Error path of loadBlackWhiteConfig: it logs the thread name and still sends the request, but
 * with no user, so the token and userLid go out empty.
 */
package com.evrirex.yummy.app.core;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Consumer;

final class BlackWhiteErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        YMLog.warn("GlobalControlData", "getBlackWhiteConfigList error = {},theadname = {}", throwable.toString(),Thread.currentThread().getName());
        GlobalControlData.fetchBlackWhiteConfig(null);
    }
}
