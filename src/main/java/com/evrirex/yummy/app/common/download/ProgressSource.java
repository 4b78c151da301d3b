/*
 * Forwards reads from the wrapped source and adds the size of each chunk to totalRead and to the
 * shared DownloadSpeedMonitor.
 */
package com.evrirex.yummy.app.common.download;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    long totalRead = 0L;
    final ProgressResponseBody responseBody;

    ProgressSource(ProgressResponseBody body, Source source) {
        super(source);
        responseBody = body;
    }

    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // The -1 that marks end of stream is not counted, so totalRead equals the bytes actually
        // delivered.
        if (read != -1L) {
            totalRead += read;
            DownloadSpeedMonitor.getInstance().onBytesRead(read);
        }
        return read;
    }
}
