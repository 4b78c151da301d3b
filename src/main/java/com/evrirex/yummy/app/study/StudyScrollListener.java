/*
 * Swaps the fragment's two title bars as the list scrolls. When the list can still scroll up
 * (canScrollVertically(-1)), titleLayout1 is shown (0, VISIBLE) and titleLayout removed (8, GONE).
 * Back at the top, titleLayout1 becomes INVISIBLE (4) and titleLayout visible again. The
 * visibility checks skip redundant updates on every scroll event.
 */
package com.evrirex.yummy.app.study;

import androidx.recyclerview.widget.RecyclerView;

class StudyScrollListener extends RecyclerView.OnScrollListener {
    final StudyFragment fragment;

    StudyScrollListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.canScrollVertically(-1) != false) {
            if (fragment.titleLayout1.getVisibility() != 0) {
                fragment.titleLayout1.setVisibility(0);
                fragment.titleLayout.setVisibility(8);
            }
        } else if (fragment.titleLayout.getVisibility() != 0) {
            fragment.titleLayout1.setVisibility(4);
            fragment.titleLayout.setVisibility(0);
        }
    }
}
