package com.garrora.imonkey.lib_usermigration.widget.network.api;

import com.garrora.imonkey.lib_usermigration.core.Config;
import com.garrora.imonkey.lib_usermigration.core.net.NetworkManager;

/**
 * Retrofit services on the migration API host of the current environment.
 */
public class ApiClient {

    public static <T> T create(Class<T> service) {
        // Config.apiBaseUrl is read on every call, so setEnvironment also moves later requests.
        return NetworkManager.getInstance().getRetrofit(Config.apiBaseUrl).create(service);
    }
}
