/*
 * Response listing sets of storage credentials. Each Data entry has a type, a bucket, a callback
 * URL, Host lists for mv and img, and an STS block with a secret id, key, token and expiration.
 * Every field is private or package-private and is exposed through getters only, with no setters.
 */
package com.evrirex.yummy.app.data.network.model;

import java.util.List;

public class StsTokenRespMsg extends BaseRespMsg<List<StsTokenRespMsg.Data>> {

    public static class Data {
        private String callbackurl;
        private String bucket;
        private int type;
        private STS sts;
        private Host host;

        public int getType() {
            return type;
        }

        public Host getHost() {
            return host;
        }

        public STS getSts() {
            return sts;
        }

        public String getBucket() {
            return bucket;
        }

        public String getCallbackurl() {
            return callbackurl;
        }
    }

    /**
     * Holds the credential strings and expiration as parsed; there are no setters.
     */
    public static class STS {
        private String secretId;
        private String secretKey;
        private String token;
        private long expiration;

        public long getExpiration() {
            return expiration;
        }

        public String getSecretId() {
            return secretId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Package-private lists; a getter returns null when the payload lacks that key.
     */
    public static class Host {
        List<String> mv;
        List<String> img;

        public List<String> getImg() {
            return img;
        }

        public List<String> getMv() {
            return mv;
        }
    }

}
