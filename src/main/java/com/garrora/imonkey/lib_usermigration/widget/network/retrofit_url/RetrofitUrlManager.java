package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url;

import com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.merger.HeaderMerger;
import com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url.merger.RequestMerger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Moves the module's requests to another host at run time. Once a global domain is set, every
 * request keeps its path and query but goes to that domain's scheme, host and port; until then
 * requests pass unchanged.
 */
public class RetrofitUrlManager {
    private static final RetrofitUrlManager instance = new RetrofitUrlManager();

    private final RequestMerger merger = new HeaderMerger();
    private volatile boolean enabled = true;
    private volatile HttpUrl globalDomain;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return instance;
    }

    /**
     * Adds the rewriting interceptor; call before the client is built.
     */
    public void attach(OkHttpClient.Builder builder) {
        builder.addInterceptor(new UrlInterceptor(this));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @throws InvalidUrlException when url is empty or not an http(s) url
     */
    public void setGlobalDomain(String url) {
        HttpUrl domain = url != null ? HttpUrl.parse(url) : null;
        if (domain == null) {
            throw new InvalidUrlException(url);
        }
        globalDomain = domain;
    }

    Request rewrite(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        // The merger carries the original headers, cache control and tag over to the new request.
        return merger.mergeRequest(request, request.newBuilder().url(url).build());
    }
}
