/*
 * Response envelope whose data holds an AI version string and a resource path.
 */
package com.evrirex.yummy.app.data.network.model;

public class AiResourceRespMsg extends BaseRespMsg<AiResourceRespMsg.Data>{

    public static class Data {
        public String aiVersion;
        public String aiResourcePath;
    }
}
