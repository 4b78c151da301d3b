/*
 * Static cache settings shared app-wide: debug flag, cache name, default region code.
 */
package com.evrirex.yummy.app.cache;

public class CacheConfig {
    public static final Boolean debugMode = false;
    public static String cacheName = "glidecache";

    public static String regionCode = "86";  //default  region code

}
