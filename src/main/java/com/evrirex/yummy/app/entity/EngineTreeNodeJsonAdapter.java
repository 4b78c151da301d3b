/*
 * Moshi calls fromJson whenever a BaseEvent is read and toJson whenever one is written, and passes
 * in each concrete subclass's adapter as an extra parameter. Reading goes from the value tree to
 * the type number to the matching subclass adapter. Writing picks the adapter by the object's
 * runtime class. The class keeps no state.
 */
package com.evrirex.yummy.app.entity;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;
import com.evrirex.yummy.app.business.aiclass.script.event.BaseEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.CoinEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.H5Event;
import com.evrirex.yummy.app.business.aiclass.script.event.KeywordEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.MockKeywordEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.TTSEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.UnknownEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.VideoClickEvent;

import java.io.IOException;
import java.util.Map;

/**
 * Reads the events of an engine tree node: BaseEvent is abstract, so each event becomes the
 * subclass its "type" names. A type without its own class becomes an UnknownEvent.
 */
public class EngineTreeNodeJsonAdapter {
    /**
     * These are the type numbers the reader switches on. Any number outside them and the
     * video-click type is read as an UnknownEvent.
     */
    public static final int EVENT_TYPE_COIN = 10001;
    public static final int EVENT_TYPE_KEYWORD = 10002;
    public static final int EVENT_TYPE_MOCK_KEYWORD = 10003;
    public static final int EVENT_TYPE_H5 = 10004;
    public static final int EVENT_TYPE_TTS = 10005;

    /**
     * Moshi fills each extra JsonAdapter parameter from its own registry. A new event subclass
     * therefore needs a parameter here and in toJson, plus a case or branch in each.
     */
    @FromJson
    BaseEvent fromJson(JsonReader reader, JsonAdapter<CoinEvent> coinAdapter,
                       JsonAdapter<KeywordEvent> keywordAdapter, JsonAdapter<MockKeywordEvent> mockKeywordAdapter,
                       JsonAdapter<H5Event> h5Adapter, JsonAdapter<TTSEvent> ttsAdapter,
                       JsonAdapter<VideoClickEvent> videoClickAdapter, JsonAdapter<UnknownEvent> unknownAdapter)
            throws IOException {
        // The whole event is read into a tree of maps, lists and values first, because the reader
        // can be consumed only once and "type" may come after other fields. fromJsonValue then
        // rebuilds the subclass from that tree.
        Object json = reader.readJsonValue();
        int type = 0;
        // Moshi reads JSON numbers as Double, so a type of 10002 arrives as 10002.0 and intValue
        // gives 10002; 10002.7 would also give 10002. A missing or string type, or an event that
        // is not an object, leaves type at 0.
        if (json instanceof Map && ((Map) json).get("type") instanceof Number) {
            type = ((Number) ((Map) json).get("type")).intValue();
        }
        switch (type) {
            case EVENT_TYPE_COIN:
                return coinAdapter.fromJsonValue(json);
            case EVENT_TYPE_KEYWORD:
                return keywordAdapter.fromJsonValue(json);
            case EVENT_TYPE_MOCK_KEYWORD:
                return mockKeywordAdapter.fromJsonValue(json);
            case EVENT_TYPE_H5:
                return h5Adapter.fromJsonValue(json);
            case EVENT_TYPE_TTS:
                return ttsAdapter.fromJsonValue(json);
            case BaseEvent.EVENT_TYPE_VIDEO_CLICK:
                return videoClickAdapter.fromJsonValue(json);
            default:
                return unknownAdapter.fromJsonValue(json);
        }
    }

    /**
     * Written back as the subclass it is, with its type field telling which.
     */
    @ToJson
    void toJson(JsonWriter writer, BaseEvent event, JsonAdapter<CoinEvent> coinAdapter,
                JsonAdapter<KeywordEvent> keywordAdapter, JsonAdapter<MockKeywordEvent> mockKeywordAdapter,
                JsonAdapter<H5Event> h5Adapter, JsonAdapter<TTSEvent> ttsAdapter,
                JsonAdapter<VideoClickEvent> videoClickAdapter, JsonAdapter<UnknownEvent> unknownAdapter)
            throws IOException {
        // The first matching instanceof wins, so an event class that extends another listed one
        // would have to be tested before its parent.
        if (event instanceof CoinEvent) {
            coinAdapter.toJson(writer, (CoinEvent) event);
        } else if (event instanceof KeywordEvent) {
            keywordAdapter.toJson(writer, (KeywordEvent) event);
        } else if (event instanceof MockKeywordEvent) {
            mockKeywordAdapter.toJson(writer, (MockKeywordEvent) event);
        } else if (event instanceof H5Event) {
            h5Adapter.toJson(writer, (H5Event) event);
        } else if (event instanceof TTSEvent) {
            ttsAdapter.toJson(writer, (TTSEvent) event);
        } else if (event instanceof VideoClickEvent) {
            videoClickAdapter.toJson(writer, (VideoClickEvent) event);
        } else if (event instanceof UnknownEvent) {
            unknownAdapter.toJson(writer, (UnknownEvent) event);
        } else {
            // An event that fits no branch, null included, is written as JSON null rather than
            // throwing.
            writer.nullValue();
        }
    }
}
