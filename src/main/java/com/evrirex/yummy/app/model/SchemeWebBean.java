package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * The json of a web deep link: the page to open.
 */
public class SchemeWebBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
