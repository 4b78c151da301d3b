package com.evrirex.yummy.app.business.user;

/**
 * Callbacks for query input, clearing, picking a name with its URL, saving the picked name and
 * loading the name list.
 */
public interface EngNameSearchCallback {
    void onQuery(String query);

    void onClear();

    void onNameSelected(String name, String url);

    void onSave();

    void loadNameList();
}
