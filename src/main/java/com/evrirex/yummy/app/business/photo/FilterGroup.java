/*
 * Chains filters: each filter's output bitmap becomes the next filter's input, and the last result
 * is returned.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its filters one after another, in list order.
 */
class FilterGroup extends VideoFilter {
    private final List<VideoFilter> filters;

    FilterGroup(List<VideoFilter> filters) {
        // Copies the list, so later changes to the caller's list don't change the chain.
        this.filters = new ArrayList<>(filters);
    }

    @Override
    Bitmap apply(Bitmap frame) {
        Bitmap result = frame;
        for (VideoFilter filter : filters) {
            // With an empty list the input frame comes back unchanged. A null result is passed on
            // to the next filter; BitmapFilter, for example, returns null for a null frame.
            result = filter.apply(result);
        }
        return result;
    }
}
