package com.evrirex.yummy.app.business.wordcard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;

import com.evrirex.yummy.app.log.YMLog;

/**
 * Draws a card's still image over the whole of a Surface, the one the card video also plays on,
 * so the image shows while no video runs. Nothing is drawn until setEnabled(true).
 */
final class BitmapSurfaceRenderer {

    private final Bitmap bitmap;
    private boolean enabled = false;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private BitmapSurfaceRenderer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    static BitmapSurfaceRenderer create(Bitmap bitmap) {
        return new BitmapSurfaceRenderer(bitmap);
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null bitmap (an undecodable file) or an invalid surface leaves the surface as it was.
     */
    void render(Surface surface) {
        if (!enabled || bitmap == null || surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas;
        try {
            canvas = surface.lockCanvas(null);
        } catch (IllegalArgumentException | Surface.OutOfResourcesException e) {
            YMLog.debug("BitmapSurfaceRenderer", "lockCanvas failed,e={}", e);
            return;
        }
        try {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }
}
