/*
 * Adds left margins to single-span items in a two-column grid: items whose span index is even get
 * 20dp on the left, odd ones get 5dp, and the right edge stays at 0. Items at layout position 0 or
 * below, and items spanning more than one column, get no offsets. The parent must use a
 * GridLayoutManager, because the layout manager is cast to it.
 */
package com.evrirex.yummy.app.business.found;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.yummy.app.util.DensityUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public GridItemDecoration(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition;
        // Returns early for position 0 and for NO_POSITION (-1), so those views never get a margin
        // here.
        if (parent.getChildLayoutPosition(view) > 0) {
            childPosition = parent.getChildLayoutPosition(view);
        } else {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        int position = spanSizeLookup.getSpanSize(childPosition);
        if (position==1){
            // The span index is computed against a fixed span count of 2, whatever the manager's
            // own count is. For example, a run of span-1 items gets indexes 0, 1, 0 and so left
            // margins of 20dp, 5dp, 20dp.
            int column = manager.getSpanSizeLookup().getSpanIndex(childPosition, 2);
        if (column % 2 == 0) { // left
            outRect.left =  DensityUtil.dp2px(view.getContext(),20);
            outRect.right = DensityUtil.dp2px(view.getContext(), 0);
        } else { // right
            outRect.left = DensityUtil.dp2px(view.getContext(), 5);
            outRect.right = DensityUtil.dp2px(view.getContext(), 0);
        }}
    }
}
