/*
 * Settings holder that HttpClientFactory reads through protected getters in the same package.
 * Setters return this so calls can be chained. Timeouts default to 30 seconds for connect and 60
 * seconds for read and write, and the disk cache defaults to 10 MiB under "/iMonkey/network"
 * inside the app's cache directory. Interceptors are kept in the order they are added. The timeout
 * fields are also public, so they can be changed without the setters.
 */
package com.garrora.imonkey.lib_usermigration.core.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public final class NetworkConfig {
    /**
     * The three timeouts are read together with timeUnit. Changing only the unit rescales them:
     * with MILLISECONDS, the default 30 would mean 30 ms. NetworkManager sets 15000 with
     * MILLISECONDS, which is 15 s.
     */
    public int connectTimeout = 30;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    public TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * 10 × 1024 × 1024 = 10485760 bytes, used as the maximum size of the OkHttp cache.
     */
    private int cacheSize = 10 * 1024 * 1024; // 10MiB
    /**
     * The leading slash does not make it absolute: HttpClientFactory joins it under the cache
     * directory.
     */
    private String cacheDir = "/iMonkey/network";
    
    private String[] ignoredHosts;
    private String[] allowedHosts;
    private List<byte[]> certificates;

    private List<Interceptor> interceptors = new ArrayList<>();

    private List<Interceptor> networkInterceptors = new ArrayList<>();

    private Map<String, String> commonHeaders = new HashMap<>();
    private Map<String, String> extraHeaders = new HashMap<>();

    public NetworkConfig addInterceptor(Interceptor interceptor) {
        // No null check and no de-duplication. The same interceptor added twice runs twice.
        this.interceptors.add(interceptor);
        return this;
    }

    protected Map<String, String> getHeaders() {
        // Returns the live map, not a copy. It is empty unless a caller fills it in.
        return commonHeaders;
    }

    protected int getConnectTimeout() {
        return connectTimeout;

    }

    protected String[] getIgnoredHosts() {
        return ignoredHosts;
    }

    protected String[] getAllowedHosts() {
        return allowedHosts;
    }

    protected List<Interceptor> getInterceptors() {
        return interceptors;
    }

    protected List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    protected List<byte[]> getCertificates() {
        return certificates;
    }

    protected int getReadTimeout() {
        return readTimeout;
    }

    protected TimeUnit getTimeUnit() {
        return timeUnit;
    }

    protected int getWriteTimeout() {
        return writeTimeout;
    }

    public NetworkConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public NetworkConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public NetworkConfig setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public NetworkConfig setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    protected int getCacheSize() {
        return cacheSize;
    }

    protected String getCacheDir() {
        return cacheDir;
    }
}
