package com.evrirex.yummy.app.business.found.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Robolectric never starts a bound service by itself, so the download library's service (the one
 * its manifest declares for the ":filedownloader" process) is created here and handed to the app's
 * bindService, as the system would do for the app on a device. The library checks the free space
 * before it writes, and Robolectric's file systems report none until told.
 */
public final class DownloadService {

    /**
     * One service for the whole test JVM, as there is one per app process: the library keeps its
     * connection to the first service it bound in statics that outlive a test, and a second
     * service would take over the download messages that the first connection waits for.
     */
    private static IBinder binder;

    private DownloadService() {
    }

    public static void register() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (binder == null) {
            binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                    .create().get().onBind(intent);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }
}
