/*
 * Holds one media record as five independent fields with plain getters and setters; nothing is
 * validated or derived, so each value is exactly what the last setter call stored.
 */
package com.evrirex.yummy.app.model;

/**
 * 获取知识点数据bean
 */
public class KnowledgeVideoBean {

  private String mediaBaseName;
  private String mediaBaseUrl;
  /**
   * An int, so it reads 0 until setMediaExtendType is called, while the String fields read null
   * until set.
   */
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
