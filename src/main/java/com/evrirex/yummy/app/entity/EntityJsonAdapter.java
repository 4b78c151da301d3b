package com.evrirex.yummy.app.entity;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

/**
 * Used when events are handed to a courseware page. Free-form event data is read with every
 * number as a Double; this writes whole numbers back without a fraction (1, not 1.0), as the page
 * sent them.
 */
public class EntityJsonAdapter {

    @ToJson
    void toJson(JsonWriter writer, Double value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            writer.value(value.longValue());
        } else {
            writer.value(value.doubleValue());
        }
    }
}
