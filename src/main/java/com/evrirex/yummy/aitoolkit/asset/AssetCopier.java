package com.evrirex.yummy.aitoolkit.asset;

import android.content.Context;

import com.evrirex.yummy.aitoolkit.AiLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled asset into a directory so the speech engine and the keyword table can read it
 * as a plain file.
 */
public class AssetCopier {
    private static final String TAG = "AssetCopier";

    /**
     * Copies asset assetName to dirPath/assetName unless a file of that name is already there.
     * Returns the file, or null when the asset cannot be read or written.
     */
    public static File copyAssetToFile(Context context, String assetName, String dirPath) {
        if (context == null || assetName == null || dirPath == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, assetName);
        // An earlier copy is reused, so the asset is written once per install.
        if (target.exists() && target.length() > 0) {
            return target;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return target;
        } catch (IOException e) {
            AiLog.logException(TAG, e);
            target.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AiLog.logException(TAG, e);
            }
        }
    }
}
