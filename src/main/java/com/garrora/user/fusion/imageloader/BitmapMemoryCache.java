/*
 * LRU cache of bitmaps sized in kilobytes, with room for one eighth of the maximum heap; for
 * example, a 256 MB heap gives 262144 KB and a 32768 KB cache. Both putBitmap and getBitmap hash
 * the key, so callers pass raw URLs.
 */
package com.garrora.user.fusion.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.garrora.user.fusion.util.HashUtil;

public class BitmapMemoryCache extends LruCache<String, Bitmap> {

    public static int maxKb = (int)(Runtime.getRuntime().maxMemory()/1024);
    public static int cacheKb = maxKb/8;

    public BitmapMemoryCache() {
        super(cacheKb);
    }

    public void putBitmap(String key, Bitmap bitmap){
        put(HashUtil.hash(key), bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    private Bitmap lookup(String key){
        return get(key);
    }

    public Bitmap getBitmap(String key) {
        return lookup(HashUtil.hash(key));
    }
}
