package com.evrirex.yummy.aitoolkit.nativelib;

import com.evrirex.yummy.aitoolkit.AiLog;

/**
 * Loads the speech engine's native library once per process, before the first talAsrJni call.
 */
public class NativeLibLoader {
    private static final String TAG = "NativeLibLoader";
    private static final String LIBRARY_NAME = "talAsrJni";
    private static boolean loaded = false;

    public static synchronized void loadLibrary() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY_NAME);
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            // Without the library every engine call fails; the error is logged, not thrown, so
            // the builder can still report a missing engine to its caller.
            AiLog.logException(TAG, e);
        }
    }
}
