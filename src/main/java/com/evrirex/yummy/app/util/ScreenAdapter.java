/*
 * Rescales the dp or pt units of a Context's DisplayMetrics so that a design width or height in
 * those units spans the whole screen. init copies the application's original metrics into the
 * shared config once. adapt overwrites the density fields (strategy 0) or xdpi (strategy 1) from
 * that copy, and restoreMetrics writes the copy back. adapt reads config, so init must run first.
 */
package com.evrirex.yummy.app.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * dp 适配原理
 * <p>
 * Density = dpi / 160，dp = px / Density
 * <p>
 * 通过修改 DisplayMetrics 的 density、densityDpi、scaledDensity 或 xdpi 实现屏幕适配。
 * init 中记录初始值，restoreMetrics 用于还原。
 */
public final class ScreenAdapter {
    /**
     * Null until init; afterwards only scaledDensity changes, through FontScaleListener.
     */
    static DensityConfig config;

    /**
     * Direction 1 picks the width in pixels, any other value the height. Example: width 1080 with
     * designSize 360 gives density 3.0 and densityDpi 480. With an original density of 2.75 and
     * scaledDensity of 3.025 (font scale 1.1), scaledDensity becomes 3.3, keeping the font scale.
     */
    private static void applyDensity(Context context, float designSize, int target) {
        float density;
        int xxx;
        if (target == 0) {
            xxx = config.getHeightPixels();
        } else if (target == 1) {
            xxx = config.getWidthPixels();
        } else {
            xxx = config.getHeightPixels();
        }
        density = 1.0f * xxx / designSize;
        final float scaledDensity = config.getScaledDensity() / config.getDensity() * density;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dm.density = density;
        dm.scaledDensity = scaledDensity;
        dm.densityDpi = (int) (160 * density);
    }

    /**
     * Android converts pt as value × xdpi / 72, so xdpi = 72 × pixels / designSize makes
     * designSize pt span the chosen side; 1080 px over 360 gives xdpi 216.
     */
    private static void applyXdpi(Context context, float designSize, int target) {
        float xdpi;
        int xxx;
        if (target == 0) {
            xxx = config.getHeightPixels();
        } else if (target == 1) {
            xxx = config.getWidthPixels();
        } else {
            xxx = config.getHeightPixels();
        }
        xdpi = 72 * 1.0f * xxx / designSize;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dm.xdpi = xdpi;
    }

    /**
     * The original values are taken only on the first call; later calls keep them.
     */
    public static void init(Application application) {
        final DisplayMetrics dm = application.getResources().getDisplayMetrics();
        if (config == null) {
            config = new DensityConfig();
            config.setHeightPixels(dm.heightPixels);
            config.setWidthPixels(dm.widthPixels);
            config.setDensity(dm.density);
            config.setDensityDpi(dm.densityDpi);
            config.setScaledDensity(dm.scaledDensity);
            config.setXdpi(dm.xdpi);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerComponentCallbacks(new FontScaleListener(application));
        }
    }

    public static void adapt(Context context, float designSize, int direction) {
        adapt(context, designSize, direction, 0);
    }

    public static void adapt(Context context, float designSize, int direction, int strategy) {
        // A zero design size would make the density infinite or NaN.
        if (designSize == 0f) {
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }
        // Strategies other than 0 and 1 leave the metrics unchanged.
        if (strategy == 1) {
            applyXdpi(context, designSize, direction);
        } else if (strategy == 0) {
            applyDensity(context, designSize, direction);
        }
    }

    public static void restoreAll(Context context) {
        ScreenAdapter.restoreMetrics(context, 0);
        ScreenAdapter.restoreMetrics(context, 1);
    }

    public static void restoreMetrics(Context context, int strategy) {
        if (config != null) {
            final DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (strategy == 0) {
                // Each field is written only when it differs; densityDpi is held as a float in the
                // copy and cast back to int.
                if (dm.density != config.getDensity()) dm.density = config.getDensity();
                if (dm.densityDpi != config.getDensityDpi())
                    dm.densityDpi = (int) config.getDensityDpi();
                if (dm.scaledDensity != config.getScaledDensity())
                    dm.scaledDensity = config.getScaledDensity();
            } else if (strategy == 1) {
                if (dm.xdpi != config.getXdpi()) dm.xdpi = config.getXdpi();
            }
        }
    }

    /**
     * Copy of the metrics taken by init, before any adaptation.
     */
    public static class DensityConfig {
        private float density;
        private float densityDpi;
        private float scaledDensity;
        private float xdpi;
        private int widthPixels;
        private int heightPixels;

        public int getWidthPixels() {
            return widthPixels;
        }

        public void setWidthPixels(int widthPixels) {
            this.widthPixels = widthPixels;
        }

        public int getHeightPixels() {
            return heightPixels;
        }

        public void setHeightPixels(int heightPixels) {
            this.heightPixels = heightPixels;
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public float getXdpi() {
            return xdpi;
        }

        public void setXdpi(float xdpi) {
            this.xdpi = xdpi;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public float getDensityDpi() {
            return densityDpi;
        }

        public void setDensityDpi(float densityDpi) {
            this.densityDpi = densityDpi;
        }
    }
}
