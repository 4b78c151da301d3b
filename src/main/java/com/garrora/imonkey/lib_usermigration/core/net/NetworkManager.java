/*
 * Process-wide singleton that owns the library's one OkHttpClient and a cache of Retrofit
 * instances keyed by base URL. init stores the Application and builds the client, with fixed
 * 15-second timeouts and the library's own interceptors placed before the caller's. getRetrofit
 * returns a cached Retrofit for a URL or creates one on the shared client. Because it uses
 * whatever client init built, init must run first.
 */
package com.garrora.imonkey.lib_usermigration.core.net;

import android.app.Application;

import com.garrora.imonkey.lib_usermigration.widget.network.interceptor.PrimaryInterceptor;
import com.garrora.imonkey.lib_usermigration.widget.network.interceptor.SecondaryInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class NetworkManager {

    private OkHttpClient client;

    private static NetworkManager instance = new NetworkManager();

    public static Application application;
    private Map<String, Retrofit> retrofits = new HashMap<>();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    public void init(Application application, List<Interceptor> interceptors) {
        // The application field is static, so this assignment is seen by every user of the class.
        this.application = application;
        buildClient(interceptors);
    }

    private void buildClient(List<Interceptor> interceptors) {

        NetworkConfig config = new NetworkConfig();
        // With the unit set to milliseconds below, 15000 is 15 seconds.
        config.setConnectTimeout(15000);
        config.setReadTimeout(15000);
        config.setWriteTimeout(15000);
        config.setTimeUnit(TimeUnit.MILLISECONDS);

        config.addInterceptor(new PrimaryInterceptor());
        config.addInterceptor(new SecondaryInterceptor());

        // A null or empty list adds nothing. Otherwise the caller's interceptors come after the
        // two built-in ones, in list order.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                config.addInterceptor(interceptor);
            }
        }

        client = HttpClientFactory.getInstance().buildClient(application, config);
    }

    public Retrofit getRetrofit(String url) {
        if (retrofits.containsKey(url)) {
            return retrofits.get(url);
        }

        Retrofit retrofit = HttpClientFactory.getInstance().createRetrofit(url, client);

        retrofits.put(url, retrofit);
        return retrofit;
    }


}
