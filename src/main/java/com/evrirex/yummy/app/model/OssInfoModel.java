/*
 * Maps a JSON object onto five String settings through Moshi's @Json annotations, which bind
 * upper-case keys to differently named Java fields.
 */
package com.evrirex.yummy.app.model;

import com.squareup.moshi.Json;

public class OssInfoModel {


    @Json(name = "BACKET_NAME") private String bucket;
    @Json(name = "CND_URL")     private String cdnUrl;
    @Json(name = "ENDPOINT_STS")private String stsServer;
    @Json(name = "ENDPOINT_UPLOAD")private String endpoint;
    /**
     * The field keeps its underscore, giving the accessors getRegion_id and setRegion_id.
     */
    @Json(name = "REGION_ID")   private String region_id;

    public String getBucket() {
        return bucket;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getStsServer() {
        return stsServer;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setStsServer(String stsServer) {
        this.stsServer = stsServer;
    }
}
