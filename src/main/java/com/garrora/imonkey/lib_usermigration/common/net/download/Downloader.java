/*
 * Downloads one URL to a file and hands lifecycle events to a DownloadListener2 on the Android
 * main thread. Events from any thread go into an emitter captured at construction. observeOn moves
 * them to the main thread, where a switch calls the matching listener method. DownloadCallback
 * reads and writes the package-private fields.
 */
package com.garrora.imonkey.lib_usermigration.common.net.download;

import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_CANCEL;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_COMPLETE;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_ERROR;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_PROGRESS;
import static com.garrora.imonkey.lib_usermigration.common.net.download.DownloadProgress.EVENT_START;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.OkHttp3Instrumentation;
import com.garrora.imonkey.lib_usermigration.net.ssl.CertPinner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

@Instrumented
public class Downloader {

    /**
     * Highest percent emitted so far; a PROGRESS event goes out only when a new value exceeds it.
     */
    int percent;

    /**
     * Set by cancel() and polled by DownloadCallback between chunks.
     */
    boolean cancelled;

    ObservableEmitter<DownloadProgress> progressSubject;

    DownloadProgress lastEvent;

    /**
     * Time in milliseconds of the last START or PROGRESS event, used to throttle PROGRESS events
     * to one per 100 ms.
     */
    long lastUpdateTime;

    private Observable<DownloadProgress> observable;

    private DownloadListener2 listener;

    public Downloader(DownloadListener2 listener) {
        this.listener = listener;

        // With no subscribeOn, the subscribe call below runs this lambda synchronously, so
        // progressSubject is set before the constructor returns; only the first emitter is kept.
        observable = Observable.create(e -> {
            if (progressSubject == null) {
                progressSubject = e;
            }
        });
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (listener == null) {
                        return;
                    }

                    switch (event.type) {
                        case EVENT_START:
                            listener.onStart(event.totalBytes);
                            break;
                        case EVENT_PROGRESS:
                            listener.onProgress(event.percent);
                            break;
                        case EVENT_COMPLETE:
                            listener.onComplete(event.totalBytes, event.path);
                            break;
                        case EVENT_ERROR:
                            listener.onError(event.errorMessage, event.url);
                            break;
                        case EVENT_CANCEL:
                            listener.onCancel();
                            break;
                    }
                });
    }

    public void download(String url, final File file) {

        try {
            Request.Builder request = new Request.Builder()
                    .url(url);
            Request request1 = request.build();

            // A fresh client is built per call, with 60-second connect, read and write timeouts
            // and HTTP/1.1 only. The socket factory and trust manager from CertPinner are handed
            // to OkHttp3Instrumentation.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            CertPinner certPinner = new CertPinner();
            OkHttp3Instrumentation.sslSocketFactory(builder, certPinner.getSocketFactory(), certPinner.getTrustManager());
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            OkHttpClient okHttpClient = OkHttp3Instrumentation.builderInit(builder);
            Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request1) :
                    OkHttp3Instrumentation.newCall(okHttpClient, request1);
            call.enqueue(new DownloadCallback(this, url, file));
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures, such as an invalid URL rejected by Request.Builder, emit ERROR
            // synchronously on the caller's thread.
            lastEvent = new DownloadProgress();
            lastEvent.type = EVENT_ERROR;
            lastEvent.url = url;
            lastEvent.errorMessage = "" + e;
            progressSubject.onNext(lastEvent);
        }
    }


    /**
     * Creates ancestors first through recursion. For example, with only /a present,
     * createDirs(/a/b/c) recurses up to /a, then makes /a/b and /a/b/c on the way back.
     */
    final void createDirs(File path) {
        if (!path.exists()) {
            createDirs(path.getParentFile());
            path.mkdir();
        }
    }

    /**
     * Emits CANCEL at once on the caller's thread, while the copy loop may still finish its
     * current chunk.
     */
    public void cancel() {
        cancelled = true;

        lastEvent = new DownloadProgress();
        lastEvent.type = EVENT_CANCEL;
        progressSubject.onNext(lastEvent);
    }

}
