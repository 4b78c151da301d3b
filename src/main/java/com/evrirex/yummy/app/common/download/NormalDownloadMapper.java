/*
 * Handles the whole-file path: writes the complete response body to the file from offset 0 and
 * reports it as the only chunk, with index 1 of 1. Bodies with gzip Content-Encoding are written
 * through writeSource, and all others through writeBodyToFile.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;

import java.io.File;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.Response;

class NormalDownloadMapper implements Function<Response<ResponseBody>, DownloadChunk> {
    final DownloadHelper downloader;
    final String url;
    final File file;

    NormalDownloadMapper(DownloadHelper downloader, String url, File file) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
    }

    @Override
    public DownloadChunk apply(Response<ResponseBody> responseBodyResponse) throws Exception {
        ResponseBody responseBody = responseBodyResponse.body();
        YMLog.debug("DownloadHelper", "start normal download file,url = {}, contentLength = {},headers = {},request headers = {}",
                url, responseBody.contentLength(), responseBodyResponse.headers().toString(), responseBodyResponse.raw().request().headers().toString());
        boolean writeToFileStatus;
        // 特殊处理G ZIP格式
        if ("gzip".equalsIgnoreCase(responseBodyResponse.headers().get("Content-Encoding"))) {
            writeToFileStatus = downloader.writeSource(file, responseBody, 0);
        } else {
            writeToFileStatus = downloader.writeBodyToFile(file, responseBody, 0);
        }
        long start = 0;
        // The chunk size is taken from the file on disk after writing, not from the response's
        // contentLength.
        long total = file.length();
        if (!writeToFileStatus) {
            YMLog.debug("DownloadHelper", "download url {} from {} to {} ->writeResponseBodyToDisk:{}", url, start, total, writeToFileStatus);
        }
        return new DownloadChunk(total, 1, 1, start, total);
    }
}
