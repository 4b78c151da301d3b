package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

/**
 * A filter RecorderClient draws over each photo it takes.
 */
abstract class VideoFilter {

    /**
     * Returns the frame with the filter drawn on it; the frame passed in may be reused.
     */
    abstract Bitmap apply(Bitmap frame);
}
