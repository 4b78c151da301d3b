package com.garrora.user.fusion.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes a stream that may be null; a failure to close is logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger2.getLogger("TalFusion").info("close" + e);
        }
    }

    /**
     * Closes a stream that may be null and ignores any failure.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // Nothing can be done about a stream that fails to close.
        }
    }
}
