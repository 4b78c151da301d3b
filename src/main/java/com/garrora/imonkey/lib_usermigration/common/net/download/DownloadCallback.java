/*
 * Streams an OkHttp response into the target file on OkHttp's callback thread and reports through
 * the owning Downloader's shared fields. Each report is a new DownloadProgress stored in lastEvent
 * and pushed to progressSubject. A full run gives START, throttled PROGRESS events and COMPLETE,
 * and any failure gives ERROR.
 */
package com.garrora.imonkey.lib_usermigration.common.net.download;

import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_COMPLETE;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_ERROR;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_PROGRESS;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_START;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {

    final Downloader downloader;

    final String url;

    final File file;

    DownloadCallback(Downloader downloader, String url, File file) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // Connection-level failures such as timeouts land here and become a single ERROR event
        // carrying the exception message.
        downloader.lastEvent = new DownloadProgress();
        downloader.lastEvent.type = EVENT_ERROR;
        downloader.lastEvent.url = url;
        downloader.lastEvent.errorMessage = e.getMessage();
        //在IO线程中更新事件
        downloader.progressSubject.onNext(downloader.lastEvent);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // A non-2xx status is turned into an IOException so the catch block below reports it
            // as an ERROR like any other failure.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            // The target is recreated empty, with any missing parent directories created first.
            if (file.exists()) {
                file.delete();
            }
            // 储存下载文件的目录
            File parent = file.getParentFile();
            if (!parent.exists()) {
                downloader.createDirs(parent);
            }
            file.createNewFile();
            is = response.body().byteStream();
            long total = response.body().contentLength();
            fos = new FileOutputStream(file);
            long sum = 0;

            downloader.lastEvent = new DownloadProgress();
            downloader.lastEvent.type = EVENT_START;
            downloader.lastEvent.totalBytes = total;
            downloader.progressSubject.onNext(downloader.lastEvent);
            downloader.lastUpdateTime = System.currentTimeMillis();

            // The cancelled flag is checked after each read, so cancel() stops writing at the next
            // chunk boundary.
            while ((len = is.read(buf)) != -1 && !downloader.cancelled) {
                fos.write(buf, 0, len);
                sum += len;
                // The multiplication is done in long before the cast; for example, a total of 2048
                // and a sum of 1024 give 1024*100/2048 = 50.
                int progress = (int) (sum * 100 / total);
                long curUpdateTime = System.currentTimeMillis();
                // 1. 如果是第一次更新或者百分比为100，立即更新；
                // 2. 百分比相同的话跳过
                // 3. 距离上一次更新已经超过100毫秒则更新事件；
                if (progress > downloader.percent
                        && (progress == 1 || progress == 100 || (curUpdateTime - downloader.lastUpdateTime) > 100)) {
                    // This is reached only when the percent rose and is 1 or 100, or when the last
                    // event is over 100 ms old. In the 2048-byte example, 50 is sent only if START
                    // went out more than 100 ms earlier; otherwise the next event is the 100 from
                    // the second chunk.
                    downloader.percent = progress;
                    downloader.lastUpdateTime = curUpdateTime;

                    DownloadProgress event = new DownloadProgress();
                    event.type = EVENT_PROGRESS;
                    event.percent = progress;

                    downloader.lastEvent = event;
                    downloader.progressSubject.onNext(downloader.lastEvent);
                }
            }
            fos.flush();
            // A cancelled download emits no COMPLETE; the CANCEL event comes from
            // Downloader.cancel() itself, and the partly written file stays on disk.
            if (!downloader.cancelled) {

                DownloadProgress event = new DownloadProgress();
                event.type = EVENT_COMPLETE;
                event.totalBytes = total;
                event.path = file.getPath();

                downloader.lastEvent = event;
                downloader.progressSubject.onNext(downloader.lastEvent);
            }
        } catch (final Exception e) {
            e.printStackTrace();

            downloader.lastEvent = new DownloadProgress();
            downloader.lastEvent.type = EVENT_ERROR;
            downloader.lastEvent.url = url;
            // The exception's toString, which includes its class name, becomes the message here,
            // unlike onFailure, which uses getMessage.
            downloader.lastEvent.errorMessage = "" + e;
            //在IO线程中更新事件
            downloader.progressSubject.onNext(downloader.lastEvent);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
