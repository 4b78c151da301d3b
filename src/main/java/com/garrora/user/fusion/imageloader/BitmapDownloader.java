/*
 * Downloads an image over HTTP through the instrumentation wrappers and decodes it into a Bitmap.
 * It returns null when the URL is malformed, the I/O fails or the decoder yields nothing.
 * ImageLoader calls it from DownloadTask2 on its executor.
 */
package com.garrora.user.fusion.imageloader;

import android.graphics.Bitmap;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.engine.external.HttpInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@Instrumented
public class BitmapDownloader {
    public static Bitmap download(String urlString){
        Bitmap bitmap = null;
        BufferedInputStream bin = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            // The opened connection goes through HttpInstrumentation before the cast. The cast
            // assumes an http or https URL, since only those connections are HttpURLConnection.
            URLConnection urlConnection = HttpInstrumentation.openConnection(url.openConnection());
            conn = (HttpURLConnection) urlConnection;
            // Reads through an 8 KB buffer.
            bin = new BufferedInputStream(conn.getInputStream(), 8 * 1024);
            bitmap = BitmapFactoryInstrumentation.decodeStream(bin);
        } catch (MalformedURLException e) {
            com.garrora.user.fusion.util.Logger2.getLogger("TalFusion").info("downImage:" + e);
        } catch (IOException e) {
            com.garrora.user.fusion.util.Logger2.getLogger("TalFusion").info("downImage" + e);
        }
        finally {
            // The stream is closed before the connection is released; a failure on close is
            // logged.
            try {
                if (bin != null)
                    bin.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                com.garrora.user.fusion.util.Logger2.getLogger("TalFusion").info("downImage" + e);
            }
        }
        return bitmap;
    }
}
