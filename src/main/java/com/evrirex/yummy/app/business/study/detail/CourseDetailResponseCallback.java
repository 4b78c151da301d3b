/*
 * Handles the course-detail response for a CourseDetailLoader and drives the screen from it. A
 * failure closes the progress dialog, shows the exception text through the presenter's current
 * view, and then logs it. A success is split by status code. 200 pushes the data to the loader's
 * view and, when data exists, chains into the presenter's schedule load. 401 or 20003 clears the
 * user session and reports the user as logged out, and any other code shows the server's status
 * text.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

class CourseDetailResponseCallback extends BaseObserver<BaseRespMsg<StudyCourseDetailModel>> {
    final CourseDetailLoader holder;

    CourseDetailResponseCallback(CourseDetailLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Throwable e) {
        StudyDetailView view = holder.presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
            view.showError(-10000, e.toString());
        }
        YMLog.error("CourseDetailPresenter", e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<StudyCourseDetailModel> respMsg) {
        // Stays true on every path except 200 with data, where the progress dialog is left open
        // for the schedule load that follows.
        boolean dismiss = true;
        if (respMsg != null) {
            if (respMsg.getStatusCode() == 200) {
                //成功
                if (holder.view != null) {
                    holder.view.updateCourseList(respMsg.getData());
                    if (respMsg.getData() != null) {
                        // The reference id is stored on the presenter before the load starts; the
                        // level passed is the schedule's level, or -1 when the data has no
                        // schedule.
                        holder.presenter.scheduleRefLid = respMsg.getData().getScheduleRefLid();
                        dismiss = false;
                        holder.presenter.loadSchedule(holder.presenter.scheduleRefLid,
                                respMsg.getData()
                                        .getSchedule() != null ? respMsg.getData()
                                        .getSchedule().getLevel() : -1);
                    }
                }
            } else if (respMsg.getStatusCode() == 401 || respMsg.getStatusCode() == 20003) {
                holder.presenter.clearUserSession();
                if (holder.view != null) {
                    holder.view.notLogin();
                }
            } else {
                if (holder.view != null) {
                    holder.view.showError(respMsg.getStatusCode(), respMsg.getStatusText());
                }
            }
        } else {
            if (holder.view != null) {
                // A null response uses the same -10000 code as onFailure, with a localized
                // empty-data message.
                holder.view.showError(-10000,
                        YMApplication.getInstance().getString(R.string.data_is_empty));
            }
        }
        if (holder.view != null && dismiss) {
            holder.view.dismissProgressDialog();
        }
    }
}
