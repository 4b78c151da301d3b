/*
 * Wraps Glide image loading into ImageViews. The many loadImage overloads fill in defaults (the
 * default image as placeholder, no rounding, centre crop, normal priority) and funnel into
 * loadGlide. loadGlide checks the target and source, picks a RequestManager from the host object,
 * and builds one request: a crop step, then either rounded corners or a bordered circle. The image
 * view's tags carry a retry count and a start time, and a GlideImageListener receives every load
 * parameter. The nested transformations crop bitmaps to circles, reusing pool bitmaps where
 * possible.
 */
package com.evrirex.yummy.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.Target;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;

@Instrumented
public class ImageLoader {

    /**
     * Bypasses loadGlide, so there is no crop or corner transformation; errorResId serves as
     * placeholder, as fallback for a null url, and as error image.
     */
    public static void loadImage2(Context context, String url, int errorResId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(errorResId)
                .fallback(errorResId)
                .error(errorResId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Rounds all corners by the dp_6 dimension in pixels.
     */
    public static void loadImage2(Context context, String url, ImageView imageView) {
        loadImage(context, url, R.mipmap.img_default, YMApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_6), RoundedCornersTransformation.CornerType.ALL, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, R.mipmap.img_default,
                imageView);
    }

    public static void loadImage(Context context, String url, int errorResId, ImageView imageView) {
        loadImage(context, url, errorResId, 0, RoundedCornersTransformation.CornerType.ALL, imageView);
    }

    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        loadImage(fragment, url, R.mipmap.img_default, imageView);
    }

    public static void loadImage(Fragment fragment, String url, @DrawableRes int errorResId, ImageView imageView) {
        loadImage(fragment, url, errorResId, 0, RoundedCornersTransformation.CornerType.ALL, imageView);
    }

    public static void loadImage(Context context, String url, float roundedCorners, ImageView imageView) {
        loadImage(context, url, R.mipmap.img_default,
                roundedCorners, RoundedCornersTransformation.CornerType.ALL, imageView);
    }

    /**
     * Loads a drawable resource rather than a url; loadGlide treats an Integer source as a
     * resource id.
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        loadGlide(context, resId, R.mipmap.img_default,
                0, RoundedCornersTransformation.CornerType.ALL, imageView, Priority.NORMAL, true, 0, false, 0, 0);
    }

    public static void loadImage(Context context, String url, float roundedCorners, ImageView imageView, int width, int height) {
        loadGlide(context, url, R.mipmap.img_default, roundedCorners, RoundedCornersTransformation.CornerType.ALL, imageView, Priority.HIGH, true, 0, true, width, height);
    }

    /**
     * centerCrop chooses CenterCrop, otherwise FitCenter, before the zero-radius corner step.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean centerCrop, int borderWidth) {
        loadGlide(context, url, R.mipmap.img_default,
                0, RoundedCornersTransformation.CornerType.ALL, imageView, Priority.NORMAL, centerCrop, borderWidth, false, 0, 0);
    }

    /**
     * broadRid becomes the circle's border width in pixels; borderColor is a colour resource id,
     * resolved here to a colour value.
     */
    public static void loadImage(Fragment fragment, String url, @DrawableRes int errorResId, ImageView imageView, int broadRid, int borderColor) {
        loadGlide(fragment, url, errorResId, 0, RoundedCornersTransformation.CornerType.ALL, imageView, Priority.NORMAL, true, 0, true, broadRid, YMApplication.getInstance().getResources().getColor(borderColor));
    }

    /**
     * A circle cut from the image with a border of borderWidth pixels in borderColor, a colour
     * value (e.g. -1 for white). roundedCorners only goes on to the retry listener.
     */
    public static void loadRoundImageWithBorder(Context context, String url, float roundedCorners, ImageView imageView, int borderWidth, int borderColor) {
        loadGlide(context, url, R.mipmap.img_default, roundedCorners, RoundedCornersTransformation.CornerType.ALL, imageView, Priority.NORMAL, true, 0, true, borderWidth, borderColor);
    }

    public static void loadImage(Context context, String url, float roundedCorners, RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        loadImage(context, url, R.mipmap.img_default,
                roundedCorners, cornerType, imageView);
    }

    /**
     * Central loader behind every overload except the first loadImage2. imgUrl may be a String url
     * or an Integer resource id; errorResId is the placeholder and the image shown when there is
     * no source.
     */
    static void loadGlide(Object object, Object imgUrl, @DrawableRes final int errorResId,
                          float roundedCorners, RoundedCornersTransformation.CornerType cornerType,
                          final ImageView imageView, Priority priority,
                          boolean centerCrop, int overrideWidth, boolean isCircleBorder, int borderWidth, int borderColor) {
        // With no view there is nothing to show, so nothing is touched.
        if (imageView == null) {
            return;
        }
        String url = null;
        // -1 marks no resource id, so a source of any other type, or an Integer -1, counts as
        // absent.
        int drawable = -1;
        if (imgUrl instanceof String) {
            url = (String) imgUrl;
        } else if (imgUrl instanceof Integer) {
            drawable = (Integer) imgUrl;
        }
        // With no usable source or no host object, the error image is set directly and Glide is
        // never called; a null url and an empty one both count as empty.
        if ((TextUtils.isEmpty(url) && drawable == -1) || object == null) {
            imageView.setImageResource(errorResId);
            return;
        }
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            // A finishing or destroyed Activity is skipped; isDestroyed exists only from API 17.
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }
        int retry = 0;
        // The retry count is kept as a decimal String tag; a tag of another type makes the cast
        // throw, and a non-numeric String makes parseInt throw. No tag means retry 0, which here
        // only feeds the log line.
        Object tag = imageView.getTag(R.id.glide_tag_id);
        if (tag != null) {
            retry = Integer.parseInt((String) tag);
        }
        // Records the request start as a decimal String of epoch milliseconds.
        imageView.setTag(R.id.glide_costtime_id, "" + System.currentTimeMillis());
        RequestManager requestManager = null;
        try {
            // FragmentActivity must be tested before Activity, and both before Context, since each
            // is a subtype of the next; a Fragment host uses its activity.
            if (object instanceof FragmentActivity) {
                requestManager = Glide.with((FragmentActivity) object);
            } else if (object instanceof android.app.Activity) {
                requestManager = Glide.with((android.app.Activity) object);
            } else if (object instanceof Fragment) {
                requestManager = Glide.with(((Fragment) object).getActivity());
            } else if (object instanceof Context) {
                requestManager = Glide.with((Context) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestManager == null) {
            return;
        }
        Log.i("Glide", "load url[retry=" + retry + "]=" + (!TextUtils.isEmpty(url) ? ("imgUrl:" + url) : ("resId:" + drawable)));
        // A non-empty url takes precedence over the resource id.
        DrawableRequestBuilder builder = !TextUtils.isEmpty(url) ? requestManager.load(url) : requestManager.load(drawable);
        // A positive overrideWidth requests that width at the image's original height; 0 leaves
        // sizing to the view.
        if (overrideWidth > 0) {
            builder.override(overrideWidth, Target.SIZE_ORIGINAL);
        }
        // Transformations run in order: CenterCrop or FitCenter first, then a bordered circle or
        // rounded corners. roundedCorners is truncated to int (6.7 becomes 6) with zero margin.
        // DiskCacheStrategy.RESULT caches the transformed bitmap. The listener gets every
        // parameter of this call plus the resolved resource id.
        builder.dontAnimate()
                .bitmapTransform(centerCrop ? new CenterCrop(YMApplication.getInstance()) : new FitCenter(YMApplication.getInstance()),
                        isCircleBorder ? new CircleBorderTransformation(YMApplication.getInstance(), borderWidth, borderColor) : new RoundedCornersTransformation(YMApplication.getInstance(), (int) roundedCorners, 0, cornerType))
                .placeholder(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .listener(new GlideImageListener(imageView, url, object, errorResId, roundedCorners, cornerType, priority, centerCrop, overrideWidth, isCircleBorder, borderWidth, borderColor, drawable))
                .priority(priority)
                .into(imageView);
    }

    public static void loadImage(Fragment fragment, String url, float roundedCorners, ImageView imageView) {
        loadImage(fragment, url, R.mipmap.img_default, roundedCorners, RoundedCornersTransformation.CornerType.ALL, imageView);
    }

    public static void loadImage(Context context, String url, @DrawableRes final int errorResId,
                                 float roundedCorners, RoundedCornersTransformation.CornerType cornerType,
                                 final ImageView imageView) {
        loadImage(context, url, errorResId, roundedCorners, cornerType, imageView, Priority.NORMAL);
    }

    public static void loadImage(Fragment fragment, String url, @DrawableRes final int errorResId,
                                 float roundedCorners, RoundedCornersTransformation.CornerType cornerType,
                                 final ImageView imageView) {
        loadImage(fragment, url, errorResId, roundedCorners, cornerType, imageView, Priority.NORMAL);
    }

    /**
     * Shared by the public Context and Fragment overloads: centre crop, no size override, and
     * rounded corners rather than a circle.
     */
    private static void loadImage(Object object, String imgUrl, @DrawableRes int errorResId,
                                  float roundedCorners, RoundedCornersTransformation.CornerType cornerType,
                                  ImageView imageView, Priority priority) {
        loadGlide(object, imgUrl, errorResId, roundedCorners, cornerType, imageView, priority, true, 0, false, 0, 0);
    }

    /**
     * radius holds the side of the largest centred square. Example: 300×200 px gives 200, cropped
     * from x 50, y 0, then drawn as a circle of radius 100 into a 200×200 ARGB_8888 bitmap. A null
     * source yields null.
     */
    public static Bitmap toCircleBitmap(BitmapPool bitmapPool, Bitmap bmp) {
        if (null == bmp) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int radius = Math.min(width, height); //截取正方形图片
        Bitmap squared = Bitmap.createBitmap(bmp, (bmp.getWidth() - radius) / 2, (bmp.getHeight() - radius) / 2, radius, radius);
        // A pooled bitmap of that size is reused when available; otherwise a new one is allocated.
        Bitmap result = bitmapPool.get(radius, radius, Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The square has the same size as the target, so the shader maps it one to one onto the
        // circle.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawCircle(radius / 2f, radius / 2f, radius / 2f, paint);
        return result;
    }

    /**
     * Circle crop without a border, ignoring the requested output size.
     */
    public static class CircleCropTransformation extends BitmapTransformation {

        public CircleCropTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return toCircleBitmap(pool, source);
        }

        /**
         * Glide uses this id in its cache key; it is constant because the transformation has no
         * parameters.
         */
        @Override
        public String getId() {
            return CircleCropTransformation.class.getName();
        }
    }

    /**
     * 裁圆 描边
     */
    public static class CircleBorderTransformation extends BitmapTransformation {
        /**
         * Stroke width in pixels, also subtracted when sizing the crop.
         */
        private float mBorderWidth;
        private Paint mBorderPaint;

        public CircleBorderTransformation(Context context, int width, int borderColor) {
            super(context);
            mBorderWidth = width;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        /**
         * The square's side is (int)(min side − borderWidth / 2). Example: 200×300 px with border
         * 4 gives 198, cropped from x 1, y 51. The image circle has radius 99 minus dp_1 in
         * pixels, and the ring is stroked at radius (198 − 4) / 2 = 97, so the 4 px stroke covers
         * 95 to 99.
         */
        private Bitmap cropAndStroke(BitmapPool pool, Bitmap source) {
            if (null == source) {
                return null;
            }
            float width = Math.min(source.getWidth(), source.getHeight());
            int radius = (int) (width - mBorderWidth / 2);
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - radius) / 2, (source.getHeight() - radius) / 2, radius, radius);
            Bitmap result = pool.get(radius, radius, Bitmap.Config.ARGB_8888);
            if (result == null)
                result = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawCircle(radius / 2f, radius / 2f, radius / 2f
                    - YMApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_1), paint);
            if (mBorderPaint != null) {
                canvas.drawCircle(radius / 2f, radius / 2f, (radius - mBorderWidth) / 2, mBorderPaint);
            }
            return result;
        }

        /**
         * Width and colour are part of the id, so bitmaps cached with different borders are kept
         * apart.
         */
        @Override
        public String getId() {
            return CircleBorderTransformation.class.getName() + "(borderWidth=" + mBorderWidth + ", borderColor=" + mBorderPaint.getColor() + ")";
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The requested output size is not used; the result's size comes from the source
            // alone.
            return cropAndStroke(pool, toTransform);
        }
    }
}
