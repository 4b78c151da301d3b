package com.garrora.user.fusion.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class BitmapUtils {
    /**
     * Largest side, in pixels, of an icon handed to other apps.
     */
    private static final int MAX_ICON_SIZE = 144;

    /**
     * Scales a bitmap down so its larger side is at most 144 px, keeping the aspect ratio; smaller
     * bitmaps are returned as they are.
     */
    public static Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int largest = Math.max(width, height);
        if (largest <= MAX_ICON_SIZE) {
            return bitmap;
        }
        float scale = MAX_ICON_SIZE / (float) largest;
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Background of the account dialog's button: a left-to-right gradient with 22 dp corners.
     */
    public static Drawable createBackground(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(ScreenUtils.getDensity() * 22.0F);
        return drawable;
    }

    /**
     * Background of the merge confirm button: a left-to-right gradient with 8 dp corners.
     */
    public static Drawable createGradient(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(ScreenUtils.getDensity() * 8.0F);
        return drawable;
    }
}
