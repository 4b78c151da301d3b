/*
 * Handles pull-to-refresh on the study list by requesting page 1 again through the fragment's
 * presenter and then re-querying the punch card.
 */
package com.evrirex.yummy.app.study;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evrirex.yummy.app.log.YMLog;

class StudyRefreshListener implements OnRefreshListener {
    final StudyFragment fragment;

    StudyRefreshListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        YMLog.debug("OnMultiPurposeListener", "onRefresh>>>>>>>");
        // fragment.presenter must be a PunchCardPresenter, or the casts below throw
        // ClassCastException; with no presenter set, the refresh sends no request.
        if (fragment.presenter != null) {
            ((PunchCardPresenter) fragment.presenter).submitPunch(1, fragment.pageSize, 1,
                    false);
            ((PunchCardPresenter) fragment.presenter).queryPunchCard(false);
        }
    }
}
