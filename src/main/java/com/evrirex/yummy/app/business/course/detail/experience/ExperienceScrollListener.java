/*
 * Scroll callback that does two jobs for ExperienceActivity, switched by its pendingScroll flag.
 * While a tab-triggered scroll is pending, it waits for the target row to appear and then nudges
 * it so its top lands scrollOffset pixels from the list top. Otherwise it finds the first visible
 * one of the introduction, outline and evaluation starts and highlights the matching tab. In that
 * mode it also toggles the title bar from the introduction row and records when the list can
 * scroll no further down.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.yummy.app.log.YMLog;

class ExperienceScrollListener extends RecyclerView.OnScrollListener {
    final ExperienceActivity activity;

    ExperienceScrollListener(ExperienceActivity ex) {
        this.activity = ex;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.activity.pendingScroll) {
            int firstVisibleItemPosition = this.activity.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = this.activity.layoutManager.findLastVisibleItemPosition();
            if (this.activity.scrollTargetPosition >= firstVisibleItemPosition && this.activity.scrollTargetPosition <= lastVisibleItemPosition) {
                // The flag is cleared before smoothScrollBy, because that scroll raises further
                // onScrolled calls which would otherwise repeat this correction.
                this.activity.pendingScroll = false;
                View child = this.activity.recyclerView.getChildAt(this.activity.scrollTargetPosition - firstVisibleItemPosition);
                int top = child.getTop();
                this.activity.recyclerView.smoothScrollBy(0, top - this.activity.scrollOffset);
            }
        } else {
            int top;
            // Checks run in the order introduction, outline, evaluation, and only the first
            // visible section acts. A top at or above scrollOffset means the section has reached
            // the offset line. With scrollOffset 312 px, a top of 300 px selects that section's
            // tab, while 400 px selects the previous section's tab for outline and evaluation.
            if (this.activity.introductionPosition >= this.activity.layoutManager.findFirstVisibleItemPosition() && this.activity.introductionPosition <= this.activity.layoutManager.findLastVisibleItemPosition()) {
                View child = this.activity.recyclerView.getChildAt(this.activity.introductionPosition - this.activity.layoutManager.findFirstVisibleItemPosition());
                top = child.getTop();
                YMLog.debug("MONKEY_ABC", "introductionFirstPosition---top:" + top);
                if (top <= this.activity.scrollOffset) {
                    this.activity.selectTab(0);
                    // The title bar and the white back button change only here, so they keep their
                    // last state while the introduction start is off screen.
                    this.activity.titleBar.setVisibility(View.VISIBLE);
                    this.activity.backWhiteLayout.setVisibility(View.GONE);
                } else {
                    this.activity.titleBar.setVisibility(View.GONE);
                    this.activity.backWhiteLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.activity.outlinePosition >= this.activity.layoutManager.findFirstVisibleItemPosition() && this.activity.outlinePosition <= this.activity.layoutManager.findLastVisibleItemPosition()) {
                View child = this.activity.recyclerView.getChildAt(this.activity.outlinePosition - this.activity.layoutManager.findFirstVisibleItemPosition());
                top = child.getTop();
                YMLog.debug("MONKEY_ABC", "outlineFirstPosition----top:" + top);
                if (top <= this.activity.scrollOffset) {
                    this.activity.selectTab(1);
                } else {
                    this.activity.selectTab(0);
                }
            } else if (this.activity.evaluationPosition >= this.activity.layoutManager.findFirstVisibleItemPosition() && this.activity.evaluationPosition <= this.activity.layoutManager.findLastVisibleItemPosition()) {
                View child = this.activity.recyclerView.getChildAt(this.activity.evaluationPosition - this.activity.layoutManager.findFirstVisibleItemPosition());
                top = child.getTop();
                YMLog.debug("MONKEY_ABC", "evaluationFirstPosition----top:" + top);
                if (top <= this.activity.scrollOffset) {
                    this.activity.selectTab(2);
                } else {
                    this.activity.selectTab(1);
                }
            }

            // canScrollVertically(1) returning false means the list is at its bottom. The flag is
            // never reset, and it is not checked while pendingScroll is set.
            if (!this.activity.recyclerView.canScrollVertically(1)) {
                this.activity.isBottomReached = true;
            }

        }
    }
}
