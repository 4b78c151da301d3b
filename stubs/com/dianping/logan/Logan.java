// Stand-in for Logan (whose library is native): w() appends each line as plain text to one file
// per day in the configured log folder, named by the day's start in millis (local time), and f()
// flushes and closes it. Lines written before init() are dropped.
package com.dianping.logan;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class Logan {

    private static final String TAG = "LoganStandIn";

    private static File logDir;
    private static BufferedWriter writer;
    private static long writerDayStart;

    public static synchronized void init(LoganConfig config) {
        closeWriter();
        logDir = new File(config.path);
        if (!logDir.isDirectory() && !logDir.mkdirs()) {
            Log.w(TAG, "cannot create log folder " + logDir);
        }
        if (config.cachePath != null) {
            new File(config.cachePath).mkdirs();
        }
    }

    /** Appends one line; type is the caller's log kind and is written in front of the text. */
    public static synchronized void w(String log, int type) {
        if (logDir == null) {
            return;
        }
        try {
            long dayStart = dayStart(System.currentTimeMillis());
            if (writer == null || dayStart != writerDayStart) {
                closeWriter();
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(logDir, String.valueOf(dayStart)), true),
                        StandardCharsets.UTF_8));
                writerDayStart = dayStart;
            }
            writer.write(type + "\t" + log);
            writer.newLine();
            // Each line reaches the file at once, so a crash loses none of them.
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + e);
            closeWriter();
        }
    }

    /**
     * Flushes by closing the day file, so a caller may move or upload the day files right after;
     * the next w() opens the day's file again.
     */
    public static synchronized void f() {
        closeWriter();
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed: " + e);
            }
            writer = null;
        }
    }

    private static long dayStart(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
