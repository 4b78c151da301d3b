/*
 * Contract for local log sinks, with one method per level from verbose to error; each receives the
 * same context: project tag, user id, source path and line, the secondsNextToDay value, local and
 * global timestamps, and the message.
 */
package com.evrirex.yummy.app.log;

/**
 * 本地日志接口
 */
public interface LogPrinter {
    void verbose(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg);

    void debug(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg);

    void info(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg);

    void warn(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg);

    void error(String project, String uid, String path, int line, int secondsNextToDay, long localTimestamp, long globalTimestamp, String msg);
}
