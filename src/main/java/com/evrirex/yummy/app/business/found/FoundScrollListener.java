/*
 * Swaps between two title bars of FoundFragment as the list scrolls: titleRL shows only while the
 * list is at its top, and titleRL1 shows otherwise.
 */
package com.evrirex.yummy.app.business.found;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FoundScrollListener extends RecyclerView.OnScrollListener {

    final FoundFragment fragment;

    FoundScrollListener(FoundFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(-1) is true when content lies above, meaning the list has been
        // scrolled down. The visibility checks turn repeated scroll callbacks into no-ops.
        if (recyclerView.canScrollVertically(-1)) {
            if (fragment.titleRL1.getVisibility() != View.VISIBLE) {
                fragment.titleRL1.setVisibility(View.VISIBLE);
                fragment.titleRL.setVisibility(View.GONE);
            }
        } else {
            if (fragment.titleRL.getVisibility() != View.VISIBLE) {
                // INVISIBLE rather than GONE keeps titleRL1's space in the layout.
                fragment.titleRL1.setVisibility(View.INVISIBLE);
                fragment.titleRL.setVisibility(View.VISIBLE);
            }
        }
    }
}
