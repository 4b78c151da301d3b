/*
 * Uploads cached events on a worker thread. It gathers every JSON array stored in files in the log
 * directory whose names start with the prefix and merges them into one array. That array goes to
 * the given URL in one post, and the files that were read are deleted only when the post succeeds
 * or nothing needed sending.
 */
package com.garrora.user.fusion.log;

import android.text.TextUtils;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONArrayInstrumentation;
import com.garrora.user.fusion.account.TalAccSdk;
import com.garrora.user.fusion.util.FileUtils;
import com.garrora.user.fusion.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Instrumented
class UploadLogTask implements Runnable{
    final UmsLogger umsLogger;
    final String prefix;
    final String url;

    UploadLogTask(UmsLogger umsLogger, String prefix,String url) {
        this.umsLogger = umsLogger;
        this.prefix = prefix;
        this.url=url;
    }

    @Override
    public void run() {
        JSONArray logHistory = new JSONArray();
        List<File> readFiles = new ArrayList<>();
        try {
            File logDir = new File(TrackUrls.logDir);
            File[] files = logDir.listFiles();
            // listFiles returns null when the directory does not exist, and then nothing is read
            // or deleted.
            if (files != null) {
                for (File f : files) {
                    if (f.getName().startsWith(prefix)) {
                        // Checked once per file: while the network is unavailable a matching file
                        // is skipped, stays out of readFiles and is kept on disk.
                        if (TalAccSdk.getInstance().isNetworkAvailable()) {
                            String history = FileUtils.readText(f, "utf-8");
                            if (!TextUtils.isEmpty(history)) {
                                // A file is recorded before it is parsed, so a file whose text is
                                // not a JSON array still counts as read; the exception ends the
                                // scan, and the files gathered so far go on to upload and
                                // deletion.
                                readFiles.add(f);
                                JSONArray arr = new JSONArray(history);
                                for (int i = 0; i < arr.length(); i++) {
                                    logHistory.put(arr.optJSONObject(i));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            Logger2.getLogger("TalFusion").info("upLogHistory" + exception);
        }
        if (logHistory.length() > 0) {
            // When the post returns false, the method returns here, so every file is kept for the
            // next run.
            if (!HttpUtil.postContent(url, JSONArrayInstrumentation.toString(logHistory), umsLogger.getHeaders())) {
                return;
            }
        }
        // Also reached when the merged array is empty, for example when the files held only "[]",
        // in which case those files are deleted without a post.
        for (File f : readFiles) {
            f.delete();
        }
    }
}
