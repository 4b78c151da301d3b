/*
 * Keeps SystemClassActivity's tab highlight and title bar in step with scrolling, and finishes
 * jumps started by the tabs. It reads and writes the activity's package-private fields:
 * pendingScroll, targetPosition, the three section start positions and headerOffset. The
 * activity's layoutManager and recyclerView must be set before scrolling starts. While a jump is
 * pending, the listener waits for the target row to appear and then aligns it under the header.
 * Otherwise it decides the active tab from whichever section start is on screen.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.yummy.app.log.YMLog;

class ScrollListener extends RecyclerView.OnScrollListener {

  final SystemClassActivity activity;

  ScrollListener(SystemClassActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    // smoothScrollToPosition only brings the target row into view. Once that row is visible, this
    // finishes the jump so that its top sits at headerOffset. For example, a top of 500 with
    // headerOffset 300 scrolls by 200. The return skips tab updates for that frame.
    if (activity.pendingScroll) {
      if (activity.targetPosition < activity.layoutManager.findFirstVisibleItemPosition() || activity.targetPosition > activity. layoutManager.findLastVisibleItemPosition()) {
        return;
      }
      activity.pendingScroll = false;
      // getChildAt takes an index among the attached children, so the adapter position is
      // converted by subtracting the first visible position. For example, target 7 with first
      // visible 5 gives child 2.
      int top = activity.recyclerView.getChildAt(activity.targetPosition - activity.layoutManager.findFirstVisibleItemPosition()).getTop();
      activity.recyclerView.smoothScrollBy(0, top - activity.headerOffset);
      return;
    }

    // The three sections are checked in order: outline, then introduction, then evaluation. Only
    // the first one whose start row is visible is used. Once that start row's top reaches
    // headerOffset, its own tab is selected; before that, the previous tab stays selected. The
    // outline case also swaps between the title bar and the white back bar.
    if (activity.outlineFirstPosition >= activity.layoutManager.findFirstVisibleItemPosition() && activity.outlineFirstPosition <= activity.layoutManager.findLastVisibleItemPosition()) {
      int top = activity.recyclerView.getChildAt(activity.outlineFirstPosition - activity.layoutManager.findFirstVisibleItemPosition()).getTop();
      YMLog.debug("MONKEY_ABC", "introductionFirstPosition---top:" + top);
      if (top <= activity.headerOffset) {
        activity.updateTabSelection(SystemClassActivity.TAB_1);
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.backWhiteLayout.setVisibility(View.GONE);
      } else {
        activity.titleLayout.setVisibility(View.GONE);
        activity.backWhiteLayout.setVisibility(View.VISIBLE);
      }
    } else if (activity.introductionFirstPosition >= activity.layoutManager.findFirstVisibleItemPosition() && activity.introductionFirstPosition <= activity.layoutManager.findLastVisibleItemPosition()) {
      int top = activity.recyclerView.getChildAt(activity.introductionFirstPosition - activity.layoutManager.findFirstVisibleItemPosition()).getTop();
      YMLog.debug("MONKEY_ABC", "outlineFirstPosition----top:" + top);
      if (top <= activity.headerOffset) {
        activity.updateTabSelection(SystemClassActivity.TAB_2);
      } else {
        activity.updateTabSelection(SystemClassActivity.TAB_1);
      }
    } else if (activity.evaluationFirstPosition >= activity.layoutManager.findFirstVisibleItemPosition() && activity.evaluationFirstPosition <= activity.layoutManager.findLastVisibleItemPosition()) {
      int top = activity.recyclerView.getChildAt(activity.evaluationFirstPosition - activity.layoutManager.findFirstVisibleItemPosition()).getTop();
      YMLog.debug("MONKEY_ABC", "evaluationFirstPosition----top:" + top);
      if (top <= activity.headerOffset) {
        activity.updateTabSelection(SystemClassActivity.TAB_3);
      } else {
        activity.updateTabSelection(SystemClassActivity.TAB_2);
      }
    }

    // 是否滑动到底部
    if(!activity.recyclerView.canScrollVertically(1)){
      activity.scrolledToBottom = true;
    }
  }
}
