/*
 * Scroll handler for the home list. Each scroll step checks whether the clicked row has left the
 * screen and updates the title bar, while an exposure check is scheduled only when scrolling comes
 * to rest.
 */
package com.evrirex.yummy.app.home;

import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment owner;

    ScrollListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling never trigger the exposure check; only the idle state does.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            owner.scheduleExposureCheck(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.checkItemOutOfScreen(recyclerView, owner.clickedPosition);
        owner.updateTitleBarVisibility();
    }
}
