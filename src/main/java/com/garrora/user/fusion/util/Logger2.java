/*
 * Returns one shared TalLogger per tag, built on first request and then cached in a static map.
 */
package com.garrora.user.fusion.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one TalLogger per tag.
 */
public class Logger2 {
    private static final Map<String, TalLogger> loggers = new HashMap<>();

    public static synchronized TalLogger getLogger(String tag) {
        // Null and "" share one key, so whichever is asked for first names the logger.
        String key = tag != null ? tag : "";
        TalLogger logger = loggers.get(key);
        if (logger == null) {
            logger = new TalLogger(tag);
            loggers.put(key, logger);
        }
        return logger;
    }
}
