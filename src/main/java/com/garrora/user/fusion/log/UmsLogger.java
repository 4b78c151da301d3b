package com.garrora.user.fusion.log;

import android.app.Application;
import android.os.Build;

import com.garrora.user.fusion.account.TalAccSdk;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.Logger2;
import com.garrora.user.fusion.util.PreferenceStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's usage telemetry. Each report becomes one event task on a single background thread:
 * reportLog posts a system event, reportAttachment a click, reportEvent a page view. Events that
 * fail to post are cached per type, and the first report of a run re-posts the cached ones.
 */
public class UmsLogger {
    private static volatile UmsLogger instance;

    /**
     * One thread, so posting, caching and re-posting never touch a cache file at the same time. It
     * is a daemon, so pending reports never keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TalFusion-ums");
        thread.setDaemon(true);
        return thread;
    });
    private boolean historyQueued;

    private UmsLogger() {
    }

    public static UmsLogger getInstance() {
        if (instance == null) {
            synchronized (UmsLogger.class) {
                if (instance == null) {
                    instance = new UmsLogger();
                }
            }
        }
        return instance;
    }

    public void reportLog(Map<String, String> data, String eventId, String label) {
        submit(new SystemEventTask(this, data, eventId, label));
    }

    public void reportAttachment(Map<String, String> data, String eventId, String label) {
        submit(new InteractiveEventTask(this, data, eventId, label));
    }

    public void reportEvent(Map<String, String> data, String eventId, String label) {
        submit(new ShowEventTask(this, data, eventId, label));
    }

    private synchronized void submit(Runnable task) {
        // The tasks read the app's files and ids, so nothing is reported before init.
        if (TalAccSdk.getInstance().getApplication() == null) {
            return;
        }
        if (!historyQueued) {
            historyQueued = true;
            executor.execute(new UploadLogTask(this, "show", TrackUrls.getPvUrl()));
            executor.execute(new UploadLogTask(this, "interactive", TrackUrls.getClickUrl()));
            executor.execute(new UploadLogTask(this, "system", TrackUrls.getSysUrl()));
        }
        executor.execute(task);
    }

    /**
     * One event: its type ("show", "interactive", "system"), id and label, the time, the session,
     * device and app identity, and the caller's data under "params".
     */
    JSONObject getUmsData(String type, Map data, String eventName, String eventLabel) {
        JSONObject event = new JSONObject();
        try {
            Application application = TalAccSdk.getInstance().getApplication();
            event.put("type", type);
            event.put("event_id", eventName);
            event.put("event_label", eventLabel);
            event.put("time", System.currentTimeMillis());
            event.put("session_id", PreferenceStore.getInstance(application).getValue("sp_tal_umsagemt_session", ""));
            event.put("device_id", DeviceUtils.getStoredDeviceId());
            event.put("app_id", TalAccSdk.getInstance().getAppId());
            event.put("sdk_version", TalAccSdk.getInstance().getVersion());
            event.put("package_name", application.getPackageName());
            event.put("app_version", DeviceUtils.getAppVersion(application));
            event.put("os", "android");
            event.put("os_version", Build.VERSION.RELEASE);
            event.put("model", DeviceUtils.getDeviceModel());
            event.put("params", data != null ? new JSONObject(data) : new JSONObject());
        } catch (Exception e) {
            Logger2.getLogger("TalFusion").info("getUmsData" + e);
        }
        return event;
    }

    Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("User-Agent", "TalAccSdk/" + TalAccSdk.getInstance().getVersion() + " (Android " + Build.VERSION.RELEASE + ")");
        return headers;
    }

    /**
     * Cache file of one event type; UploadLogTask finds it by the type as name prefix.
     */
    String getLogFilePath(String type) {
        return TrackUrls.logDir + "/" + type + ".json";
    }
}
