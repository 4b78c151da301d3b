/*
 * Receives the study-list response and routes it to the view that params.owner.getView() returns
 * at that moment. params.mode decides which indicator stops: 1 ends the pull refresh and 2 ends
 * load-more. On success, mode 3 replaces the whole list through showStudyList, and any other mode
 * loads params.page through showStudyListPage. Failures show a toast, and when params.refresh is
 * set the loading overlay is dismissed.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.StudyListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.ToastUtil;

class StudyListCallback extends BaseObserver<BaseRespMsg<StudyListModel>> {
    final RefreshConsumer params;
    final StudyView view;

    StudyListCallback(RefreshConsumer params, StudyView view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public void onFailure(Throwable e) {
        // The view is looked up again instead of using the stored one, so a detached view is
        // skipped and only the log and toast run.
        StudyView studyView = (StudyView) params.owner.getView();
        if (studyView != null) {
            if (params.mode == 1) {
                studyView.finishRefresh();
            } else if (params.mode == 2) {
                studyView.finishLoadMore();
            }
            if (params.refresh) {
                studyView.hideLoading();
            }
        }
        YMLog.error("StudyPresenter", e, "");
        ToastUtil.showToast("加载失败，请检查网络设置");
    }

    @Override
    public void onSuccess(BaseRespMsg<StudyListModel> msg) {
        // A null response counts as empty data and is reported through showError with code -10000.
        if (msg == null) {
            StudyView studyView = (StudyView) params.owner.getView();
            if (studyView != null) {
                if (params.mode == 1) {
                    studyView.finishRefresh();
                } else if (params.mode == 2) {
                    studyView.finishLoadMore();
                }
                studyView.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        } else if (msg.getStatusCode() != 200) {
            // Status 401 or 20003 clears the user session and switches the view to the
            // not-logged-in state; any other non-200 status is passed to showError with its text.
            if (msg.getStatusCode() != 401 && msg.getStatusCode() != 20003) {
                StudyView studyView = (StudyView) params.owner.getView();
                if (studyView != null) {
                    if (params.mode == 1) {
                        studyView.finishRefresh();
                    } else if (params.mode == 2) {
                        studyView.finishLoadMore();
                    }
                    studyView.showError(msg.getStatusCode(), msg.getStatusText());
                }
            } else {
                params.owner.clearUserSession();
                StudyView studyView = (StudyView) params.owner.getView();
                if (studyView != null) {
                    if (params.mode == 1) {
                        studyView.finishRefresh();
                    } else if (params.mode == 2) {
                        studyView.finishLoadMore();
                    }
                    studyView.notLogin();
                }
            }
        } else {
            StudyView studyView = (StudyView) params.owner.getView();
            if (studyView != null) {
                // The list is updated before the refresh or load-more indicator is finished.
                if (params.mode == 3) {
                    studyView.showStudyList(msg.getData());
                } else {
                    studyView.showStudyListPage(msg.getData(), params.page);
                }
                if (params.mode == 1) {
                    studyView.finishRefresh();
                } else if (params.mode == 2) {
                    studyView.finishLoadMore();
                }
            }
        }
        // This goes through the view captured at construction, unlike the lookups above, and runs
        // for every success branch.
        if (params.refresh) {
            view.hideLoading();
        }
    }
}
