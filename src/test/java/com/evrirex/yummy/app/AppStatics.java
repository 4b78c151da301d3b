package com.evrirex.yummy.app;

import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.garrora.imonkey.lib_usermigration.core.AppContext;

import java.lang.reflect.Field;

/**
 * Robolectric creates the Application again for every test in one JVM, while the app's
 * process-wide singletons expect one start per process. Tests that start the app clear them
 * after each test, as a new process would.
 */
public final class AppStatics {

    private AppStatics() {
    }

    public static void clear() {
        // A login lives on in the account SDK's singletons; a new process starts logged out.
        com.evrirex.yummy.app.common.udc.UdcHelper.getInstance().logout();
        clear(AppContext.class, "appContext");
        clear(AppPreferences.class, "instance");
        clear(AppPreferences.class, "preferences");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        // The microphone's threads and listeners end with the process.
        com.evrirex.yummy.app.common.mic.MicManager.getInstance().release();
        clear(com.evrirex.yummy.app.common.mic.MicManager.class, "instance");
        // The speech engine holds a handle of the engine's stand-in, which is reset between tests.
        clear(com.evrirex.yummy.aitoolkit.AiToolkit.class, "assessEngine");
        // The lesson in progress (its modules, resources and their downloader) ends with the
        // process: a new one starts with an empty ClassManager.
        renew(ClassManager.class, "SingletonHolder", "INSTANCE");
    }

    /** Puts a new instance of the type into its holder class's field. */
    private static void renew(Class<?> type, String holder, String name) {
        try {
            Field field = Class.forName(type.getName() + "$" + holder).getDeclaredField(name);
            field.setAccessible(true);
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            field.set(null, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
