/*
 * Worker-thread step of a load. It downloads the URL and posts a DisplayTask to the main looper
 * with the result, null included, so display and error handling happen on the main thread.
 */
package com.garrora.user.fusion.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

class DownloadTask2 implements Runnable{
    final ImageLoader loader;
    final ImageLoader.ImageRequest request;
    final ImageView imageView;

    DownloadTask2(ImageLoader loader, ImageLoader.ImageRequest request, ImageView imageView) {
        this.loader = loader;
        this.request = request;
        this.imageView = imageView;
    }
    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        Bitmap bitmap = BitmapDownloader.download(request.url);
        handler.post(new DisplayTask(this, bitmap));
    }
}
