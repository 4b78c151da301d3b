/*
 * LRU cache of byte arrays by string key, sized in bytes: each entry weighs its array length, and
 * an empty one weighs zero.
 */
package com.evrirex.yummy.app.common.player;

class ByteArrayCache extends androidx.collection.LruCache<String, byte[]> {
    final YMMp3Player player;

    ByteArrayCache(YMMp3Player player, int size) {
        super(size);
        this.player = player;
    }

    @Override
    protected int sizeOf(String key, byte[] value) {

        if (value == null || value.length == 0) return 0;

        return value.length;
    }
}
