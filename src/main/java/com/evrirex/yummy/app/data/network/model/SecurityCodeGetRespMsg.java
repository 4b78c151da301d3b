/*
 * Envelope whose data is a boxed Boolean, which is null when the key is missing, unlike a
 * primitive.
 */
package com.evrirex.yummy.app.data.network.model;

public class SecurityCodeGetRespMsg extends BaseRespMsg<Boolean>{

}
