package com.evrirex.yummy.app;

import java.io.File;
import java.io.IOException;

/**
 * Starts and stops the backend replacement (scripts/backend.sh) for the tests that go through
 * the app's servers. The JVM flags that point the code's hosts at it are in surefire's argLine:
 * each parallel test JVM has its own loopback address (backend.address) and server.
 */
public final class Backend {

    private Backend() {
    }

    /** Lines the log held before this start (the log is kept across starts). */
    private static long earlier;

    public static void start() {
        run("start");
        try {
            earlier = java.nio.file.Files.lines(log()).count();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        run("stop");
    }

    /** The server's log, with the SMS codes it sends. */
    public static java.nio.file.Path log() {
        return java.nio.file.Paths.get(System.getProperty("build.dir", "target"), "backend", address(), "backend.log");
    }

    /** The server's settings file (README), read as it answers; none by default. */
    public static java.nio.file.Path settings() {
        return log().resolveSibling("data").resolve("settings.properties");
    }

    /** Whether the server logged this line since it started (a request it answered, e.g. "POST host/path -> 200"). */
    public static boolean logged(String line) {
        try {
            return java.nio.file.Files.readAllLines(log()).stream().skip(earlier).anyMatch(logged -> logged.contains(line));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String address() {
        return System.getProperty("backend.address", "127.0.0.1");
    }

    private static void run(String command) {
        String buildDir = System.getProperty("build.dir", "target");
        try {
            Process process = new ProcessBuilder("bash", "scripts/backend.sh", command, buildDir, address())
                    .redirectErrorStream(true)
                    .redirectOutput(new File(buildDir, "backend-" + command + "-" + address() + ".log"))
                    .start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("scripts/backend.sh " + command + " failed: see "
                        + buildDir + "/backend-" + command + "-" + address() + ".log");
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
