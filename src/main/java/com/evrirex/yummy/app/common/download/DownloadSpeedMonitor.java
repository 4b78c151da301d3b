/*
 * A single shared meter turns byte counts passed to onBytesRead into a KB/s reading about once per
 * second. It sends each reading to an optional listener and keeps the last five for
 * getAverageSpeed.
 */
package com.evrirex.yummy.app.common.download;

import android.text.format.DateUtils;

import com.evrirex.yummy.app.log.YMLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadSpeedMonitor {
    private long lastTimeMillis = -1;
    private long bytesSinceLast = 0;
    private CopyOnWriteArrayList<Long> recentSpeeds = new CopyOnWriteArrayList<>();
    private SpeedListener listener = null;

    public static DownloadSpeedMonitor getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A window opens at the first call after a reset and closes at the first call made 1000 ms or
     * more later. The division truncates step by step: 3145728 bytes over 1500 ms gives 2097, then
     * 2097000, then 2047 KB/s.
     */
    public void onBytesRead(long bytes) {
        bytesSinceLast += bytes;
        if(lastTimeMillis == -1L){
            lastTimeMillis = System.currentTimeMillis();
        }
        final long timeMillis = System.currentTimeMillis();
        long timeDiff = timeMillis - lastTimeMillis;
        if (timeDiff < DateUtils.SECOND_IN_MILLIS) return;

        lastTimeMillis = -1;

        final long speed = bytesSinceLast / timeDiff * 1000 / 1024; // KB/s

        YMLog.debug("DownloadSpeed", "current speed : " + speed + "KB/s");

        if (listener != null) {
            listener.onSpeed(speed);
        }
        bytesSinceLast = 0;
        // At most five readings are kept, with the oldest dropped first.
        if (recentSpeeds.size() >= 5) {
            recentSpeeds.remove(0); // older
        }
        recentSpeeds.add(speed);
    }

    private DownloadSpeedMonitor() {
    }

    public long getAverageSpeed() {
        long totalSpeed = 0;
        int count = 0;
        for (long speed : recentSpeeds) {
            totalSpeed += speed;
            count++;
        }
        // With no readings yet it returns 0 instead of dividing by zero.
        if (count == 0) {
            return 0;
        }
        return totalSpeed / count;
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public interface SpeedListener {
        void onSpeed(long speedKB);
    }

    private static class SingletonHolder {
        private static DownloadSpeedMonitor instance = new DownloadSpeedMonitor();
    }

}
