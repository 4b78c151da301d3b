/*
 * Holds the data for reaching a storage bucket: the bucket name, region, a CredentialsModel, and
 * start and expiry times, each read and written through plain accessors.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class CosxmlInfoModel implements Serializable{

    private String bucket;
    private CredentialsModel credentials;
    /**
     * Both times are longs with no unit fixed here; nothing checks that startTime comes before
     * expiredTime or that the credentials fall within that window.
     */
    private long expiredTime;
    private String region;
    private long startTime;

    public String getBucket() {
        return bucket;
    }

    public CredentialsModel getCredentials() {
        return credentials;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getRegion() {
        return region;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCredentials(CredentialsModel credentials) {
        this.credentials = credentials;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


}
