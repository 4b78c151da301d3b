/*
 * Downloads a URL into a file with Retrofit, OkHttp and RxJava. download() turns http into https,
 * deletes the target, picks a timestamped temp file next to it and subscribes to probeRange.
 * probeRange sends a one-byte ranged request and passes the reply through RangeInfoMapper and
 * BlockPlanMapper, and ProgressConsumer and ErrorConsumer get the results along with the caller's
 * callback. downloadFile and downloadRange make full or ranged fetches wrapped in RetryWithDelay,
 * while writeBodyToFile and writeSource copy bodies to disk. Package helpers get this instance, so
 * they can reach its package-visible fields, and TLS connections log the server chain before the
 * platform trust store judges it.
 */
package com.evrirex.yummy.app.common.download;

import android.annotation.SuppressLint;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.OkHttp3Instrumentation;
import com.welvilio.agent.android.engine.external.Retrofit2Instrumentation;
import com.evrirex.yummy.app.log.YMLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.URL;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 下载框架
 */
@Instrumented
public class DownloadHelper {
    /**
     * Built once in the constructor, and api is created from it.
     */
    private Retrofit retrofit;
    private DownloadApi api;

    private static final String TAG = "DownloadHelper";
    /**
     * Stays -1 until setRetryLimit is called; it is package-visible so the helper classes given
     * this instance can reach it.
     */
    int retryLimit = -1;
    /**
     * Only the constructor sets this to false, so after cancel() it stays true for the life of
     * this instance.
     */
    boolean cancelled = false;
    /**
     * Each subscription made by download() is added here so that cancel() can dispose all of them
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts at 0; no method here changes it, and it is left package-visible for the helper
     * classes.
     */
    int failureCount = 0;

    /**
     * Sets up a client that adds ProgressInterceptor, retries on connection failure, uses the
     * logging TLS factory and the platform hostname check, and gives up connecting after 10
     * seconds.
     */
    public DownloadHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressInterceptor());
        builder.retryOnConnectionFailure(true);
        SSLSocketFactory sslSocketFactory = createSslSocketFactory();
        // builder is declared as a non-null OkHttpClient.Builder, so this test is false and the
        // instrumentation call is the branch that runs; the same holds for the checks below.
        if (!(builder instanceof OkHttpClient.Builder)) {
            builder.sslSocketFactory(sslSocketFactory);
        } else {
            OkHttp3Instrumentation.sslSocketFactory(builder, sslSocketFactory);
        }
        builder.hostnameVerifier(new DefaultHostnameVerifier());
        builder.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpClient httpClient = !(builder instanceof OkHttpClient.Builder) ? builder.build() : OkHttp3Instrumentation.builderInit(builder);

        // Retrofit needs a base URL, but each DownloadApi method takes an absolute @Url, and that
        // URL replaces this base.
        Retrofit.Builder builder1 = new Retrofit.Builder().baseUrl("http://www.test.com");
        builder1 = (!(builder1 instanceof Retrofit.Builder) ? builder1.client(httpClient) : Retrofit2Instrumentation.client(builder1, httpClient));
        // The RxJava2 adapter lets DownloadApi methods return Observable instead of Call.
        RxJava2CallAdapterFactory create = RxJava2CallAdapterFactory.create();
        builder1 = builder1.addCallAdapterFactory(create);
        retrofit = !(builder1 instanceof Retrofit.Builder) ? builder1.build() : Retrofit2Instrumentation.build(builder1);
        api = retrofit.create(DownloadApi.class);
        cancelled = false;
    }

    private static class DefaultHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Hands the decision straight to HttpsURLConnection's default verifier, so hostnames
            // are checked just as for a plain HTTPS connection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Retrofit的异步下载委托给Observable函数，
     * 这个函数也返回一个Observable用来流式处理下载任务
     */
    final Observable<DownloadChunk> downloadFile(final String url, final File file) {
        // Retrofit observables are cold, so each retry from RetryWithDelay sends the whole request
        // again before NormalDownloadMapper receives the response.
        return api.fetchResponse(url).map(new NormalDownloadMapper(this, url, file))
            .retryWhen(new RetryWithDelay(50, 800));
    }

    /**
     * Seeks to start before copying, so each block lands at its own offset in one shared file;
     * start 1048576 writes from byte 1048576 onward. Mode "rwd" writes file content to storage on
     * every write. The method returns true or throws an IOException, and the nested finally closes
     * the input even when closing the output throws.
     */
    final boolean writeBodyToFile(final File file, ResponseBody body, long start) throws IOException {
        if (file != null) {
            file.getParentFile().mkdirs();
        }
        InputStream inputstream = null;
        RandomAccessFile output = null;
        byte[] buffer = new byte[4096];

        int readedLength = 0;
        int locallength = 0;
        try {
            inputstream = body.byteStream();
            output = new RandomAccessFile(file, "rwd");
            output.seek(start);
            while (true) {
                readedLength = inputstream.read(buffer);
                if (readedLength == -1) {
                    break;
                }
                output.write(buffer, 0, readedLength);
                // The running count is used only in the log line below.
                locallength += readedLength;
            }
            YMLog.info(TAG, "writeResponseBodyToDisk from " + start + ",length = " + locallength);
            return true;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } finally {
                if (inputstream != null) {
                    inputstream.close();
                }
            }
        }
    }

    public void setRetryLimit(int limit) {
        retryLimit = limit;
    }

    /**
     * 探针
     */
    public Observable<DownloadChunk> probeRange(final String url, final File tempFile) {
        return api.probeRange("bytes=0-0", url)
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .map(new RangeInfoMapper(this))
            .flatMap(new BlockPlanMapper(this, url, tempFile));
    }

    /***
     * 下载
     * @param url      the file download url.
     * @param file     file the download file, save to this file.
     * @param callback the download callback
     */
    public void download(String url, final File file, final DownloadCallback callback) {
        YMLog.debug(TAG, "will download 替换前url={}", url);
        try {
            URL ulr_url = new URL(url);
            String protocol = ulr_url.getProtocol();
            if ("http".equals(protocol)) {
                String substring = url.substring(url.indexOf("http") + "http".length());
                url = "https" + substring;
            }
        } catch (Exception e) {
            YMLog.error(TAG, e, "http替换成https error");
        }
        YMLog.debug(TAG, "will download 替换后url={}", url);
        // Saved in the package-visible startTime field, which keeps -1 until a download starts.
        startTime = System.currentTimeMillis();
        // The old target is removed before anything is fetched, so it is gone even if this
        // download fails.
        if (file != null && file.exists()) {
            file.delete();
        }
        // The temp name is the target name plus the current millis plus ".tmp" in the same
        // directory, for example "game.zip<millis>.tmp", so repeated runs do not collide.
        final File tempFile =
            new File(file.getParentFile(), file.getName() + System.currentTimeMillis() + ".tmp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Results are delivered on the io scheduler. ProgressConsumer gets both the temp file and
        // the target, and ErrorConsumer gets the URL and the callback.
        Disposable disposable = probeRange(url, tempFile).observeOn(Schedulers.io())
            .subscribe(new ProgressConsumer(this, callback, tempFile, file),
                new ErrorConsumer(this, url, callback));
        disposables.add(disposable);
    }

    /**
     * 搭建SSL链接
     */
    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new CertificateLoggingTrustManager(systemTrustManager)}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * Logs the server's certificate chain and then defers the trust decision to the platform
     * manager it wraps.
     */
    private static class CertificateLoggingTrustManager implements X509TrustManager {
        private final X509TrustManager systemTrustManager;

        CertificateLoggingTrustManager(X509TrustManager systemTrustManager) {
            this.systemTrustManager = systemTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                if (chain != null && chain.length > 0) {
                    YMLog.debug(TAG, "证书length={}", chain.length);
                    for (int i = 0; i < chain.length; i++) {
                        X509Certificate certificate = chain[i];
                        if (certificate == null) {
                            YMLog.debug(TAG, "证书信息为空,index={}", i);
                        } else {
                            YMLog.debug(TAG, "证书信息={}", certificate.toString());
                            PublicKey publicKey = certificate.getPublicKey();
                            // The key bytes are read as a positive number and printed in hex, so
                            // leading zero bytes drop out; the bytes {0x00, 0x1F} print as "1f".
                            String encoded = new BigInteger(1, publicKey.getEncoded()).toString(16);
                            String subject = certificate.getSubjectDN().getName();
                            String issuer = certificate.getIssuerDN().getName();
                            YMLog.debug(TAG, "index={},keyEncoded={},subject={},issuser={}", i, encoded,
                                subject, issuer);
                        }
                    }
                } else {
                    YMLog.debug(TAG, "无证书");
                }
            } catch (Exception e) {
                YMLog.error(TAG, e, "获取网络中的证书信息error");
            }
            // 记录证书信息后，交给系统默认的证书校验
            if (chain != null && chain.length > 0) {
                systemTrustManager.checkServerTrusted(chain, authType);
            } else {
                throw new CertificateException("证书链为空");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Offers the platform's own list of accepted issuers.
            return systemTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * CompositeDisposable.clear() disposes every tracked subscription but leaves the container
     * usable, so later download() calls are still tracked.
     */
    public void cancel() {
        cancelled = true;
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * HTTP ranges include both ends, so start 0 and end 1023 give "bytes=0-1023", which is 1024
     * bytes. BlockDownloadMapper receives the offsets together with the block's place in the plan.
     */
    final Observable<DownloadChunk> downloadRange(String url, long length, int count, int index, long start,
                                                  long end, File file) {
        String range = "bytes=" + start + "-" + end;
        return api.fetchRange(range, url).subscribeOn(Schedulers.io())
            .map(new BlockDownloadMapper(this, file, start, url, end, length, count, index))
            .retryWhen(new RetryWithDelay(50, 800));
    }

    /**
     * 解析 "/" 之后的总长度，没有时返回 -1
     */
    long parseTotalLength(String range) {
        String[] split = range.split("/");
        long len = -1L;
        if (split.length >= 2) {
            len = Long.parseLong(split[1]);
        }
        return len;
    }

    /**
     * Writes from offset 0 without seeking, overwriting the file's first bytes and leaving any
     * longer tail in place. The source is closed in the inner finally even if closing the file
     * throws.
     */
    boolean writeSource(File file, ResponseBody body, long begin) throws IOException {
        BufferedSource source = null;

        source = Okio.buffer(new okio.ForwardingSource(body.source()) {});
        if (file != null) {
            file.getParentFile().mkdirs();
        }

        RandomAccessFile outputfile = null;
        byte[] buffer = new byte[4096];
        int len = 0;

        try {
            outputfile = new RandomAccessFile(file, "rwd");
            while ((len = source.read(buffer)) != -1) {
                outputfile.write(buffer, 0, len);
            }
            return true;
        } finally {
            try {
                if (outputfile != null) {
                    outputfile.close();
                }
            } finally {
                source.close();
            }
        }
    }


    /**
     * 下载回调
     */
    public interface DownloadCallback {
        /**
         * Download progress callback
         */
        void onProgress(long max, long progress);

        /**
         * Download completed: the file is in place. speed is in KB/s, total is the file length.
         */
        void onComplete(float speed, long total);

        /**
         * Download error callback, error occurred when downloading.
         * @param t  the error
         */
        void onError(Throwable t);
    }

    /**
     * Callback for callers that only need to know whether the file arrived: a completed download
     * reports its length and success.
     */
    public abstract static class DefaultDownloadCallback implements DownloadCallback {
        /**
         * onComplete passes the total here with success set to true and drops the speed;
         * onProgress and onError are still left to subclasses.
         */
        public abstract void onCompleted(long totalSize, boolean isSuccess);

        @Override
        public void onComplete(float speed, long total) {
            onCompleted(total, true);
        }
    }

    long startTime = -1;

}
