/*
 * Success path of loadBlackWhiteConfig: runs on the io thread and hands the current user to the
 * request, which sends that user's token and uid.
 */
package com.evrirex.yummy.app.core;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

final class BlackWhiteSuccessConsumer implements Consumer<User> {
    @Override
    public void accept(User user) throws Exception {
        YMLog.info("GlobalControlData", "getBlackWhiteConfigList threadname = " + Thread.currentThread().getName());
        GlobalControlData.fetchBlackWhiteConfig(user);
    }
}
