/*
 * Envelope whose data gives two URLs for an uploaded voice recording, one PCM and one MP3.
 */
package com.evrirex.yummy.app.data.network.model;

public class UploadVoiceRespMsg extends BaseRespMsg<UploadVoiceRespMsg.Data> {

    public static class Data {
        public String pcmVoiceUrl;
        public String mp3VoiceUrl;
    }
}
