/*
 * Holds one block of a ranged download: its place among count blocks, its start and end bytes, and
 * the total file length. Only index and total have getters.
 */
package com.evrirex.yummy.app.common.download;

public class DownloadChunk {
    private long count;
    private long index;
    private long start;
    private long end;
    private long total;

    public DownloadChunk() {
    }

    public long getIndex() {
        return index;
    }

    public long getTotal() {
        return total;
    }

    public DownloadChunk(long length, int index, int count, long start, long end) {
        this.index = index;
        this.count = count;
        this.start = start;
        this.end = end;
        this.total = length;
    }
}
