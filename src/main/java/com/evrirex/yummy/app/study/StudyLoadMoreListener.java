/*
 * Handles the load-more gesture on the study list by asking the fragment's presenter for the page
 * after fragment.currentPage. When the fragment reports no more pages, it ends the gesture at once
 * instead.
 */
package com.evrirex.yummy.app.study;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.evrirex.yummy.app.log.YMLog;

class StudyLoadMoreListener implements OnLoadMoreListener {
    final StudyFragment fragment;

    StudyLoadMoreListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        YMLog.debug("OnMultiPurposeListener", "onLoadMore>>>>>>>");
        if (fragment.hasNoMorePages) {
            fragment.finishLoadMore();
        } else {
            // The first argument is currentPage + 1, so a currentPage of 3 requests 4. With no
            // presenter, nothing is requested.
            if (fragment.presenter != null) {
                ((PunchCardPresenter) fragment.presenter).submitPunch(
                        (fragment.currentPage + 1), fragment.pageSize, 2, false);
            }
        }
    }
}
