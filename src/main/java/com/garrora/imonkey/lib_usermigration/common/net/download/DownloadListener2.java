/*
 * Download lifecycle callbacks; Downloader invokes them on the Android main thread, one method per
 * DownloadProgress event type.
 */
package com.garrora.imonkey.lib_usermigration.common.net.download;

public interface DownloadListener2 {

    /**
     * 文件开始下载。
     */
    void onStart(long totalBytes);

    /**
     * 文件下载完成。
     */
    void onComplete(long totalBytes, String path);

    /**
     * 文件下载错误。
     */
    void onError(String errorMessage, String url);

    void onCancel();

    /**
     * 下载进度。
     */
    void onProgress(int percent);

}
