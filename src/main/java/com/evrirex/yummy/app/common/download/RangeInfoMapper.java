/*
 * Decides whether a file can be fetched in ranges, based on the headers of a probe response. It
 * returns the total length parsed from Content-Range when the server accepts byte ranges, and -1
 * in every other case. BlockPlanMapper reads -1 as a request for one whole-file download.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;

import io.reactivex.functions.Function;
import retrofit2.Response;

class RangeInfoMapper implements Function<Response<Void>, Long> {

    final DownloadHelper downloader;

    RangeInfoMapper(DownloadHelper downloader) {
        this.downloader = downloader;
    }

    @Override
    public Long apply(Response<Void> voidResponse) throws Exception {
        String headers = "null";
        if (voidResponse.headers() != null) {
            headers = voidResponse.headers().toString();
        }
        YMLog.debug("DownloadHelper", "download get range info ={}", headers);
        String acceptRanges = voidResponse.headers().get("Accept-Ranges");
        String contentRange = voidResponse.headers().get("Content-Range");
        YMLog.debug("DownloadHelper", "accept ranges type:{}", acceptRanges);
        // 特殊处理G ZIP格式
        if ("gzip".equalsIgnoreCase(voidResponse.headers().get("Content-Encoding"))) {
            return -1L;
        }
        // Ranges require Accept-Ranges to be exactly "bytes" and Content-Range to be non-empty;
        // its total is parsed by parseTotalLength.
        if (!TextUtils.isEmpty(acceptRanges) && acceptRanges.equals("bytes")) {
            if (!TextUtils.isEmpty(contentRange)) {
                return downloader.parseTotalLength(contentRange);
            }
        }

        try {
            YMLog.debug("DownloadHelper", "range get error:{},{}",
                    voidResponse == null ? "null" : voidResponse.code(),
                    voidResponse == null ? "null" : voidResponse.toString());
        } catch (Exception e) {
            YMLog.error("DownloadHelper", e, "range get error");
        }

        // Every other case ends here with -1, after the status code and response are logged.
        return -1L;
    }
}
