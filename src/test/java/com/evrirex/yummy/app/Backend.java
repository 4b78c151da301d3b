package com.evrirex.yummy.app;

import java.io.File;
import java.io.IOException;

/**
 * Starts and stops the backend replacement (scripts/backend.sh) for the tests that go through
 * the app's servers. The JVM flags that point the code's hosts at it are in surefire's argLine.
 */
public final class Backend {

    private Backend() {
    }

    public static void start() {
        run("start");
    }

    public static void stop() {
        run("stop");
    }

    private static void run(String command) {
        String buildDir = System.getProperty("build.dir", "target");
        try {
            Process process = new ProcessBuilder("bash", "scripts/backend.sh", command, buildDir)
                    .redirectErrorStream(true)
                    .redirectOutput(new File(buildDir, "backend-" + command + ".log"))
                    .start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("scripts/backend.sh " + command + " failed: see "
                        + buildDir + "/backend-" + command + ".log");
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
