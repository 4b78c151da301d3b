package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Draws a bitmap into an area of the frame. With mirror set the frame is first flipped
 * horizontally, so a front-camera photo matches the mirrored preview the child saw.
 */
class BitmapFilter extends VideoFilter {
    private final Bitmap bitmap;
    private final Rect area;
    private boolean mirror;

    BitmapFilter(Bitmap bitmap, Rect area) {
        this.bitmap = bitmap;
        this.area = area;
    }

    void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    Bitmap apply(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        Bitmap target;
        if (mirror) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            target = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        } else {
            target = frame.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (!target.isMutable()) {
            target = target.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (bitmap != null && area != null) {
            new Canvas(target).drawBitmap(bitmap, null, area, null);
        }
        return target;
    }
}
