/*
 * Builds, once, the OkHttp client and the Retrofit-generated ApiService that the app uses for its
 * HTTP calls. getInstance lazily runs the private constructor. The constructor sets up OkHttp with
 * a platform-trust TLS factory, the user-agent, common-header and body-logging interceptors,
 * 30-second timeouts and a disk cache. It then wraps the client in Retrofit with a Moshi converter
 * and an RxJava2 adapter, passing both builders through the instrumentation helpers. Callers take
 * either the shared ApiService or the raw OkHttpClient, and both use the same interceptors, cache
 * and base URL, which are fixed at construction.
 */
package com.evrirex.yummy.app.network.api;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.OkHttp3Instrumentation;
import com.welvilio.agent.android.engine.external.Retrofit2Instrumentation;
import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.entity.EngineTreeNodeJsonAdapter;
import com.evrirex.yummy.app.network.interceptor.CommonHeaderInterceptor;
import com.evrirex.yummy.app.network.interceptor.UserAgentInterceptor;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.AppUtils;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@Instrumented
public class RetrofitClient {

    private ApiService apiService;

    /**
     * Read once, when the singleton is created, so relative-path calls keep using this first
     * value. Retrofit requires the URL to end in "/" for relative paths to resolve under it.
     */
    private String baseUrl = AppUtils.getApiBaseUrl();

    private Vector<String> backupHosts = null;

    private OkHttpClient httpClient;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile RetrofitClient instance = null;


    private RetrofitClient() {

        // The client-info string is computed once, here, so its env field reflects isOnline only
        // as it stood at construction.
        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(buildClientInfo());
        CommonHeaderInterceptor commonHeaderInterceptor = new CommonHeaderInterceptor();

// Logging
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger(this));
        // BODY level logs the request and response lines, the headers and the full bodies, all
        // routed through HttpLogger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
// Cache
        File cacheDir = YMApplication.getInstance().getExternalCacheDir();

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        X509TrustManager trustManager = systemTrustManager();
        // OkHttp takes the socket factory and the trust manager together, and the factory is built
        // from this same platform-default trust manager.
        OkHttp3Instrumentation.sslSocketFactory(okBuilder, createSslSocketFactory(trustManager), trustManager);


        okBuilder.addInterceptor(userAgentInterceptor);

        okBuilder.addInterceptor(commonHeaderInterceptor);
        // Added last among the application interceptors, so it logs each request after the
        // user-agent and common-header interceptors have already changed it.
        okBuilder.addInterceptor(interceptor);

        okBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okBuilder.readTimeout(30, TimeUnit.SECONDS);
        // 60 * 1024 * 1024 = 62,914,560 bytes, stored in an okhttp folder under the app's external
        // cache directory.
        okBuilder.cache(new Cache(new File(cacheDir, "okhttp"), 60 * 1024 * 1024L));

        httpClient = OkHttp3Instrumentation.builderInit(okBuilder);

        Moshi moshi = new Moshi.Builder()
                .add(new EngineTreeNodeJsonAdapter())
                .build();

        // Moshi, with EngineTreeNodeJsonAdapter placed ahead of its built-in adapters, decodes
        // every response into the declared types. create() makes each Observable run synchronously
        // on the thread that subscribes.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder = Retrofit2Instrumentation.client(builder, httpClient);
        // Retrofit builds the proxy here, but by default it checks a method's annotations only
        // when that method is first called, so a bad annotation fails then and not now.
        apiService = Retrofit2Instrumentation.build(builder).create(ApiService.class);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from each building a client.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the trust manager
            // passed in alone decides which server certificates are accepted.
            sc.init(null, new TrustManager[]{ trustManager }, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception ex) {

        }

        return ssfFactory;
    }

    // Trust manager backed by the platform's default trust store
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
        // Reached when the factory offers no X509TrustManager. Like the GeneralSecurityException
        // path, it aborts building the client, so getInstance throws.
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Returns the same OkHttpClient that sits behind ApiService, so requests made with it share
     * its interceptors, cache and connection pool.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public String buildClientInfo() {
        boolean isOnline = AppPreferences.getInstance().isOnline();
        // The slots are filled in order with the OS release, model, brand, version name, build
        // code, channel and env. The brand keeps only ASCII letters, digits and "(", so "Ab-C 1"
        // becomes "AbC1", and an empty brand becomes "".
        return String.format("{\"prod\":\"stu_cli\", \"os\":\"Android\", \"osVer\":\"%s\", \"mobile\":\"%s\", \"mobileBrand\":\"%s\", \"vName\":\"%s\", \"vBuildCode\":\"%d\", \"channel\":\"%s\", \"env\":\"%s\"}",
                Build.VERSION.RELEASE, Build.MODEL,
                !TextUtils.isEmpty(Build.BRAND) ? Build.BRAND.replaceAll("[^(a-zA-Z0-9]", "") : "",
                "1.16.0.1", 801,
                "yingyongbao", isOnline ? "online" : "test");
    }


    public ApiService getApiService() {
        return apiService;
    }
}
