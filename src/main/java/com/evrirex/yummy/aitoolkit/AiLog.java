/*
 * Forwards log calls to one static AiLogSink set through setLogger; every call is dropped while no
 * sink is set.
 */
package com.evrirex.yummy.aitoolkit;

/** Class responsible for writing log records */
public class AiLog {

  private static AiLogSink logger;

  public static void setLogger(AiLogSink logger) {
    AiLog.logger = logger;
  }

  public static void logMessage(String key, String message) {
    // The message is passed as the format string with a null argument array, so the sink decides
    // how to treat it.
    logFormatted(key, message, (Object[]) null);
  }

  public static void logException(String key, Throwable e) {
    if (logger != null) {
      logger.writeError(key, e);
    }
  }

  public static void logFormatted(String key, String formatString, Object... args) {
    if (logger != null) {
      logger.write(key, formatString, args);
    }
  }
}
