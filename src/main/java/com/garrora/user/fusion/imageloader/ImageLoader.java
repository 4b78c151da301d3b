/*
 * Loads images into views through load(url), then into(view), then display on the lazily created
 * singleton. A cache hit is shown at once. A miss sets the placeholder, tags the view with the URL
 * and submits a DownloadTask2. DisplayTask later compares that tag before drawing.
 */
package com.garrora.user.fusion.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * A zero in any int field means not set: no placeholder, no error image, and no scaling unless
     * both width and height are nonzero.
     */
    public static class ImageRequest{
        public String url;
        int placeholderRes;
        int errorRes;
        int width;
        int height;

        ImageRequest(String url) {
            this.url = url;
        }

        public void into(ImageView imageView){
            ImageLoader.getInstance().display(imageView, this);
        }
    }

    /**
     * With core size 0 and an unbounded queue, ThreadPoolExecutor queues each task and starts a
     * worker only when none is running, so downloads run one at a time. The idle thread ends after
     * 10 seconds.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, 10, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
    BitmapMemoryCache cache = new BitmapMemoryCache();

    private static volatile ImageLoader instance;
    private static ImageLoader getInstance() {
        if(instance == null){
            synchronized (ImageLoader.class){
                if(instance == null){
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    public static ImageRequest load(String url){
        return new ImageRequest(url);
    }

    void display(ImageView imageView, ImageRequest request) {
        Bitmap bitmap = cache.getBitmap(request.url);
        if(bitmap != null) {
            // The tag is set on a cache hit too, so a download still pending for an earlier URL on
            // this view is dropped when it arrives.
            imageView.setTag(request.url);
            showBitmap(imageView, request.width, request.height, bitmap);
        }
        else{
            int resId = request.placeholderRes;
            if(resId != 0) {
                imageView.setImageResource(resId);
            }
            imageView.setTag(request.url);
            DownloadTask2 downloadTask = new DownloadTask2(this, request, imageView);
            executor.submit(downloadTask);
        }
    }

    /**
     * When width and height are both nonzero, the bitmap is scaled to exactly that size without
     * keeping the aspect ratio and without filtering; otherwise it is shown as is.
     */
    final void showBitmap(ImageView imageView, int width, int height, Bitmap bitmap) {
        if(width != 0 && height != 0){
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        imageView.setImageBitmap(bitmap);
    }
}
