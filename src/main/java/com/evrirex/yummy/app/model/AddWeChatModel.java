package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * The WeChat id a web page asks to copy.
 */
public class AddWeChatModel implements Serializable {

    private String wx;

    public String getWx() {
        return wx;
    }
}
