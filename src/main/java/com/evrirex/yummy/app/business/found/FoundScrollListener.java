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
        if (recyclerView.canScrollVertically(-1)) {
            if (fragment.secondTitleLayout.getVisibility() != View.VISIBLE) {
                fragment.secondTitleLayout.setVisibility(View.VISIBLE);
                fragment.titleLayout.setVisibility(View.GONE);
            }
        } else {
            if (fragment.titleLayout.getVisibility() != View.VISIBLE) {
                fragment.secondTitleLayout.setVisibility(View.INVISIBLE);
                fragment.titleLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
