/*
 * Holds a gift entry as four Serializable strings: a description, a gift type name, a name and a
 * skipUrl. Each is set and read with no checks.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * 赠送信息
 */
public class Gift implements Serializable {

    /**
     * 描述文本
     */
    private String desc;

    /**
     * 赠送类别名称
     */
    private String giftTypeName;

    /**
     * 赠送名称
     */
    private String name;

    /**
     * 赠送跳转
     */
    private String skipUrl;

    public String getDesc() {
        return desc;
    }

    public String getGiftTypeName() {
        return giftTypeName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns skipUrl exactly as stored, so a null or empty value reaches the caller unchanged.
     */
    public String getSkipUrl() {
        return skipUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGiftTypeName(String giftTypeName) {
        this.giftTypeName = giftTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
