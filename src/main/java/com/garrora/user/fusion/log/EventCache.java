package com.garrora.user.fusion.log;

import com.garrora.user.fusion.util.FileUtils;
import com.garrora.user.fusion.util.IoUtils;
import com.garrora.user.fusion.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps events that could not be posted. Each cache file holds one JSON array, the form
 * UploadLogTask reads back.
 */
class EventCache {

    static synchronized void cache(JSONObject event, String filePath) {
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            FileUtils.ensureDirectory(file.getParentFile());
            JSONArray events = new JSONArray();
            if (file.exists()) {
                // A full file keeps its events and the new one is dropped.
                if (file.length() >= TrackUrls.maxFileSize) {
                    return;
                }
                String text = FileUtils.readText(file, "utf-8");
                if (text != null && !text.trim().isEmpty()) {
                    events = new JSONArray(text);
                }
            }
            events.put(event);
            out = new FileOutputStream(file);
            out.write(events.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception e) {
            Logger2.getLogger("TalFusion").info("cache event" + e);
        } finally {
            IoUtils.close(out);
        }
    }
}
