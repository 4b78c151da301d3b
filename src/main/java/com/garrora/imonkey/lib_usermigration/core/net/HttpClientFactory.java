/*
 * Builds the library's OkHttpClient and its Retrofit instances. buildClient takes settings from a
 * NetworkConfig: certificate pins and hosts go into a CertPinner socket factory, a hostname
 * verifier applies an optional allow-list, and interceptors, timeouts, a disk cache and
 * RetrofitUrlManager's hooks are added before the builder goes through OkHttp3Instrumentation. It
 * saves the application context, the built client and the config's headers, so each call replaces
 * the previous values. createRetrofit adds an RxJava2 call adapter and a Gson converter to a given
 * client and base URL, and builds through Retrofit2Instrumentation.
 */
package com.garrora.imonkey.lib_usermigration.core.net;

import android.content.Context;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.OkHttp3Instrumentation;
import com.welvilio.agent.android.engine.external.Retrofit2Instrumentation;
import com.garrora.imonkey.lib_usermigration.common.net.converter.GsonConverterFactory;
import com.garrora.imonkey.lib_usermigration.net.ssl.CertPinner;
import com.garrora.imonkey.lib_usermigration.widget.network.interceptor.CommonInterceptor;
import com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.RetrofitUrlManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Instrumented
public final class HttpClientFactory {
    private static HttpClientFactory instance = new HttpClientFactory();

    /**
     * Set by buildClient and read right after for the cache directory. It stays null until the
     * first build.
     */
    private static Context appContext;
    private static OkHttpClient okHttpClient;

    private Consumer<Throwable> errorHandler = t -> t.printStackTrace();

    private Map<String, String> headers;

    private CertPinner sslConfig;

    public static Context getAppContext() {
        return appContext;
    }

    private HttpClientFactory() {
    }

    public static HttpClientFactory getInstance() {
        return instance;
    }

    public OkHttpClient buildClient(Context context, NetworkConfig okHttpConfig) {
        appContext = context.getApplicationContext();

        headers = okHttpConfig.getHeaders();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // A fresh pinner for each build. Pins and hosts are added only when the config supplies
        // them.
        sslConfig = new CertPinner();
        if (okHttpConfig.getCertificates() != null) {
            sslConfig.addPins(okHttpConfig.getCertificates());
        }

        if (okHttpConfig.getIgnoredHosts() != null) {
            sslConfig.setHosts(okHttpConfig.getIgnoredHosts());
        }
        OkHttp3Instrumentation.sslSocketFactory(builder, sslConfig.getSocketFactory(), sslConfig.getTrustManager());

        builder.hostnameVerifier((hostname, session) -> {
            String[] hosts = okHttpConfig.getAllowedHosts();
            // A null or empty allow-list falls back to the platform's default HTTPS hostname
            // verifier.
            if (hosts == null || hosts.length == 0) {
                // no allow-list configured: use the platform's standard hostname check
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            if (hosts != null && hosts.length > 0) {
                for (String s : hosts) {
                    // Substring match. With an allow-list of {"api.example"}, the host
                    // "api.example" passes, and any host that contains no entry fails.
                    if (hostname.contains(s)) {
                        return true;
                    }
                }
            }
            return false;
        });

        List<Interceptor> interceptors = okHttpConfig.getInterceptors();

        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                // Config interceptors go first in list order. From NetworkManager that is
                // PrimaryInterceptor, then SecondaryInterceptor, then the caller's interceptors,
                // and after them CommonInterceptor.
                builder.addInterceptor(interceptor);
            }
        }

        builder.addInterceptor(new CommonInterceptor());

        List<Interceptor> networkInterceptors = okHttpConfig.getNetworkInterceptors();

        if (networkInterceptors != null && !networkInterceptors.isEmpty()) {
            for (Interceptor interceptor : networkInterceptors) {
                // Added after CommonInterceptor in list order.
                builder.addInterceptor(interceptor);
            }
        }

        // All three timeouts share one unit. NetworkManager passes 15000 milliseconds, which is 15
        // seconds each.
        builder.connectTimeout(okHttpConfig.getConnectTimeout(), okHttpConfig.getTimeUnit());
        builder.readTimeout(okHttpConfig.getReadTimeout(), okHttpConfig.getTimeUnit());
        builder.writeTimeout(okHttpConfig.getWriteTimeout(), okHttpConfig.getTimeUnit());

        // The child "/iMonkey/network" is joined under the app's cache directory, giving
        // <cacheDir>/iMonkey/network, with a 10 MiB limit.
        File cache = new File(getAppContext().getCacheDir(), okHttpConfig.getCacheDir());
        Cache cacheObj = new Cache(cache, okHttpConfig.getCacheSize());
        builder.cache(cacheObj);
        builder.retryOnConnectionFailure(true);

        // Attached before build, so what RetrofitUrlManager adds to the builder is part of the
        // client.
        RetrofitUrlManager.getInstance().attach(builder);

        // builder is a non-null OkHttpClient.Builder here, so the instrumentation branch is the
        // one taken.
        if (!(builder instanceof OkHttpClient.Builder)) {
            okHttpClient = builder.build();
        } else {
            OkHttpClient a2 = OkHttp3Instrumentation.builderInit(builder);
            okHttpClient = a2;
        }
        return okHttpClient;
    }

    public Retrofit createRetrofit(String url, OkHttpClient okHttp) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url);

        Retrofit.Builder clientBuilder;
        if (!(builder instanceof Retrofit.Builder)) {
            clientBuilder = builder.client(okHttp);
        } else {
            clientBuilder = Retrofit2Instrumentation.client(builder, okHttp);
        }
        Retrofit.Builder builder1 = clientBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit2 = null;
        if (!(builder1 instanceof Retrofit.Builder)) {
            retrofit2 = builder1.build();
        } else {
            retrofit2 = Retrofit2Instrumentation.build(builder1);
        }

        return retrofit2;
    }

    /**
     * Null until buildClient has run.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
