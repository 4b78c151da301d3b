/*
 * RecyclerView decoration that adds fixed margins around every item. When a positive divider
 * height is given, it also paints a colored bar under each visible item but the last. Margins are
 * applied in getItemOffsets and the bars are drawn in onDraw, beneath the items.
 */
package com.evrirex.yummy.app.common.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private Paint dividerPaint;
    private int dividerHeight;

    public SpaceItemDecoration(int left, int top, int right, int bottom, int dividerHeight, int dividerColor) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // With zero or negative height no Paint is created and dividerHeight stays 0, which is
        // what guards onDraw.
        if (dividerHeight > 0) {
            this.dividerHeight = dividerHeight;
            dividerPaint = new Paint();
            dividerPaint.setColor(dividerColor);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only positive margins override the offset; zero or negative sides keep what the
        // superclass set.
        if (this.bottom > 0) {
            outRect.bottom = this.bottom;
        }
        if (this.top > 0) {
            outRect.top = this.top;
        }
        if (this.right > 0) {
            outRect.right = this.right;
        }
        if (this.left > 0) {
            outRect.left = this.left;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bar spans the list's inner width, from the left padding to the width minus the right
        // padding.
        if (dividerHeight > 0) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Stopping at childCount - 1 skips the last attached child: 5 visible children get 4
            // bars. Each bar starts at the child's bottom edge, so it lies inside the gap only
            // when bottom is at least dividerHeight.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }

}
