/*
 * Envelope whose data type declares no fields, so the data object exposes nothing to read.
 */
package com.evrirex.yummy.app.data.network.model;

public class UserUploadLogRespMsg  extends BaseRespMsg<UserUploadLogRespMsg.Data> {
    public static class Data {
    }
}
