/*
 * Entry point for the migration library. init wires the pieces together: it registers a
 * LifecycleCallback that watches activity starts and stops, builds the shared HTTP client through
 * NetworkManager, and stores the application context in AppContext. setEnvironment switches the
 * static endpoints and production flag in Config and points Logger2's switch and tag at the
 * result. dismiss is the hook that LifecycleCallback also calls when the app comes back to the
 * foreground.
 */
package com.garrora.imonkey.lib_usermigration;

import android.app.Application;

import com.garrora.imonkey.lib_usermigration.core.AppContext;
import com.garrora.imonkey.lib_usermigration.core.Config;
import com.garrora.imonkey.lib_usermigration.core.LifecycleCallback;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;
import com.garrora.imonkey.lib_usermigration.core.net.NetworkManager;
import com.garrora.imonkey.lib_usermigration.ui.controller.MigrationController;
import com.garrora.imonkey.lib_usermigration.widget.provicer.MigrationHelper;
import com.garrora.imonkey.lib_usermigration.widget.provicer.UserProvider;

import java.util.List;

import okhttp3.Interceptor;

public class UserMigration {

    /**
     * A null context throws before anything is registered. A second call registers another
     * callback and rebuilds the HTTP client before AppContext.init throws.
     */
    public static void init(Application context, boolean openAutoCheck, List<Interceptor> interceptors) {
        if (context == null) {
            throw new IllegalStateException("set context duplicate");
        }
        context.registerActivityLifecycleCallbacks(new LifecycleCallback(openAutoCheck));

        NetworkManager.getInstance().init(context, interceptors);
        AppContext.init(context);
    }

    public static void registerProvider(UserProvider provider) {
        MigrationHelper.registerUserProvider(provider);
    }

    public static void setEnvironment(String appTag, String env) {
        // An unknown env string leaves Config unchanged, and a null one throws
        // NullPointerException from the string switch.
        Config.applyEnvironment(env);

        // Logging is on for debug, test and preRelease, and off for release.
        Logger2.enabled = !Config.productionMode;
        Logger2.tag = appTag;
    }

    public static void dismiss() {
        // Runs MigrationController.check.
        MigrationController.check();
    }
}
