package com.evrirex.yummy.app.business.user;

/**
 * Callbacks for query input, clearing, picking a name with its URL, and the start and end of
 * loading.
 */
public interface EngNameSearchCallback {
    void onQuery(String query);

    void onClear();

    void onNameSelected(String name, String url);

    void onLoadStart();

    void onLoadEnd();
}
