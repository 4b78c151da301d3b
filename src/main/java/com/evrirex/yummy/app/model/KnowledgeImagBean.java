/*
 * Describes one media item through a base name, a base URL, an int mediaExtendType, a mediaLid and
 * a resourceUrl, with getters and setters that only copy values in and out.
 */
package com.evrirex.yummy.app.model;

/**
 * Does not implement Serializable, so writing a non-null instance with Java serialization throws
 * NotSerializableException; nothing combines mediaBaseUrl with mediaBaseName here.
 */
public class KnowledgeImagBean {

    private String mediaBaseName;
    private String mediaBaseUrl;
    private int mediaExtendType;
    private String mediaLid;
    private String resourceUrl;

    public String getMediaBaseName() {
        return mediaBaseName;
    }

    public String getMediaBaseUrl() {
        return mediaBaseUrl;
    }

    public int getMediaExtendType() {
        return mediaExtendType;
    }

    public String getMediaLid() {
        return mediaLid;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setMediaBaseName(String mediaBaseName) {
        this.mediaBaseName = mediaBaseName;
    }

    public void setMediaBaseUrl(String mediaBaseUrl) {
        this.mediaBaseUrl = mediaBaseUrl;
    }

    public void setMediaExtendType(int mediaExtendType) {
        this.mediaExtendType = mediaExtendType;
    }

    public void setMediaLid(String mediaLid) {
        this.mediaLid = mediaLid;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
