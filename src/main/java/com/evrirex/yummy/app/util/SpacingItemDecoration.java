/*
 * Gives every RecyclerView item the same right-hand gap of spacing pixels and no offset on the
 * other sides, including the last item.
 */
package com.evrirex.yummy.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int right = 0;
    private int left = 0;
    private int top = 0;
    private int bottom = 0;

    public SpacingItemDecoration(int spacing) {
        this.right = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // super zeroes outRect first; all four sides are then set explicitly.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
