package com.evrirex.yummy.app;

import com.garrora.imonkey.lib_usermigration.UserMigration;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录成功后通知用户迁移模块
 * <p>
 * Public, because EventBus invokes the subscriber method by reflection from its own package.
 */
public class LoginEventSubscriber {
    final YMApplication app;

    LoginEventSubscriber(YMApplication app) {
        this.app = app;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread whatever thread posted it. It
     * only fires while this instance is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent success) {
        Logger2.logInfo("------------- IMonkey onLoginSuccess");
        UserMigration.dismiss();
    }
}
