/*
 * Runs on the main thread after a download. If the view's tag no longer equals this request's URL,
 * the view was reused for another request and the result is dropped. Otherwise a bitmap is cached
 * and shown, and a null result shows the error resource if one is set.
 */
package com.garrora.user.fusion.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DisplayTask implements Runnable{
    final Bitmap bitmap;
    final DownloadTask2 task;

    DisplayTask(DownloadTask2 task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(!task.request.url.equals(task.imageView.getTag()))
            return;
        if(bitmap != null){
            task.loader.cache.putBitmap(task.request.url, bitmap);
            task.loader.showBitmap(task.imageView, task.request.width, task.request.height, bitmap);
        }
        else{
            int errResId = task.request.errorRes;
            if(errResId != 0)
                task.imageView.setImageResource(errResId);
        }
    }
}
