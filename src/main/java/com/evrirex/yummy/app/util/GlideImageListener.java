/*
 * Listens to a Glide image request and keeps every argument of that request so a failed load can
 * be issued again. Two view tags coordinate the attempts: one holds a start time in milliseconds
 * as a string, used to log how long the load took, the other holds the retry count as a string. A
 * failure raises the count and reloads through ImageLoader until three retries have been made; a
 * success resets the count to zero.
 */
package com.evrirex.yummy.app.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;

final class GlideImageListener implements RequestListener<Object, GlideDrawable> {
    final Object model;
    final String url;
    final int placeholder;
    final float cornerRadius;
    final RoundedCornersTransformation.CornerType cornerType;
    final ImageView imageView;
    final Priority priority;
    final boolean skipCache;
    final int width;
    final boolean centerCrop;
    final int height;
    final int fallbackResId;
    final int errorResId;

    /**
     * onException passes these stored values back to ImageLoader.loadGlide, so each retry repeats
     * the original request.
     */
    GlideImageListener(ImageView imageView, String url, Object model, int placeholder, float cornerRadius, RoundedCornersTransformation.CornerType cornerType, Priority priority, boolean skipCache, int width, boolean centerCrop, int height, int fallbackResId, int errorResId) {
        this.imageView = imageView;
        this.url = url;
        this.model = model;
        this.placeholder = placeholder;
        this.cornerRadius = cornerRadius;
        this.cornerType = cornerType;
        this.priority = priority;
        this.skipCache = skipCache;
        this.width = width;
        this.centerCrop = centerCrop;
        this.height = height;
        this.fallbackResId = fallbackResId;
        this.errorResId = errorResId;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        long costTime = 0;
        // The tag is cleared after use so a later callback on the same view does not measure from
        // a stale start.
        Object costTimeTag = imageView.getTag(com.evrirex.monkeyabc.app.R.id.glide_costtime_id);
        if (costTimeTag != null) {
            costTime = System.currentTimeMillis() - Long.parseLong((String) costTimeTag);
            imageView.setTag(com.evrirex.monkeyabc.app.R.id.glide_costtime_id, null);
        }

        Log.i("Glide", "onResourceReady[" + costTime + "ms] " + model);
        if (resource != null) {
            Log.i("Glide", "onResourceReady width:" + resource.getIntrinsicWidth() +
                    " height:" + resource.getIntrinsicHeight());
        }
        // Resetting the counter to "0" gives the next failure on this view a fresh three retries.
        imageView.setTag(com.evrirex.monkeyabc.app.R.id.glide_tag_id, "0");
        // Returning false lets Glide put the drawable into the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
        Log.i("Glide", "onException " + model, e);
        if (imageView != null) {
            Object currentTagId = imageView.getTag(com.evrirex.monkeyabc.app.R.id.glide_tag_id);
            // With no tag the first failure becomes 1 and retries; a stored "3" becomes 4 and
            // stops.
            int retryCount = currentTagId != null ? Integer.parseInt((String)currentTagId) : 0;
            ++retryCount;
            if (retryCount <= 3) {
                Log.i("Glide", "onException retry[" + retryCount + "]" + model);
                imageView.setTag(com.evrirex.monkeyabc.app.R.id.glide_tag_id, String.valueOf(retryCount));
                // A non-empty URL is requested again; otherwise the retry loads the error
                // resource, and a failed name lookup for logging is ignored so it cannot block the
                // reload.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.loadGlide(this.model, url, placeholder, cornerRadius, cornerType, imageView, priority, skipCache, width, centerCrop, height, fallbackResId);
                } else {
                    try {
                        String resName = YMApplication.getInstance().getResources().getResourceName(errorResId);
                        YMLog.warn("Glide", "onException>>>>>>" + resName + "resName:" + resName);
                    } catch (Exception e1) {
                    }
                    ImageLoader.loadGlide(this.model, errorResId, placeholder, cornerRadius, cornerType, imageView, priority, skipCache, width, centerCrop, height, fallbackResId);
                }

            }
        }
        // Returning false leaves Glide's own failure handling in place, whether or not a retry was
        // started.
        return false;
    }
}
