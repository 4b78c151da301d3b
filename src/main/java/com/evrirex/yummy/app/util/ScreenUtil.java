/*
 * Reads the default display's size in pixels through the WindowManager. Width and height come from
 * DisplayMetrics. getScreenSize returns a Point that holds the real size from KitKat on.
 */
package com.evrirex.yummy.app.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evrirex.yummy.app.log.YMLog;

public class ScreenUtil {
    /**
     * 获取 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The context must be non-null. getMetrics fills in the default display's metrics, which
        // can be smaller than the physical screen when system bars are left out.
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取 屏幕原始尺寸（包括状态栏、全面屏）
     */
    public static Point getScreenSize(Context context) {
        // A null context gives an empty Point, so callers get 0 x 0 rather than an exception.
        if (context == null) {
            YMLog.info("ScreenUtil", "context is null");
            return new Point();
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // Below KitKat, getSize is used instead, which reports the area the app can use and may
        // leave out system decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.getDefaultDisplay().getRealSize(point);
        } else {
            manager.getDefaultDisplay().getSize(point);
        }
        return point;
    }
}
