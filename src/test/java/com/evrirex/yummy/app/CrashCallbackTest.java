package com.evrirex.yummy.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrirex.yummy.app.log.LogcatPrinter;
import com.evrirex.yummy.app.log.YMLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Crash capture: once the app has started, an uncaught exception on a worker thread reaches the
 * app's crash callback through the crash reporter, and the callback writes it to the app's log
 * printer (logcat, switched on here as a debug build would have it; a release build keeps it off).
 */
public class CrashCallbackTest extends AppTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheDayLog() throws Exception {
        LogcatPrinter printer = new LogcatPrinter();
        printer.setEnabled(true);
        YMLog.setLogger(printer);
        // The app's deferred start opens the log and hands its crash callback to the crash reporter.
        shadowOf(Looper.getMainLooper()).idle();
        Thread worker = new Thread(new Crash(), "worker");
        worker.start();
        worker.join();

        String written = ShadowLog.getLogsForTag("YMApplication").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("onCrashHandleStart,")).findFirst().orElse("nothing");
        assertTrue(written, written.startsWith("onCrashHandleStart,crashType:0,errorType:"
                + IllegalStateException.class.getName() + ",errorMessage:the lesson list is gone,errorStack:"));
        assertTrue(written, written.contains("at " + Crash.class.getName() + ".run"));
    }

    private static final class Crash implements Runnable {
        @Override
        public void run() {
            throw new IllegalStateException("the lesson list is gone");
        }
    }
}
