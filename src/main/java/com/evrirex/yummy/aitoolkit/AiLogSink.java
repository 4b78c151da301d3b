/*
 * Receiver for AiLog output: formatted messages and errors, each under a key.
 */
package com.evrirex.yummy.aitoolkit;

public interface AiLogSink {
    void write(String key, String formatString, Object... args);

    void writeError(String key, Throwable e);
}
