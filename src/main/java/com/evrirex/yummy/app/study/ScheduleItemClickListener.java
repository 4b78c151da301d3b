/*
 * Dispatches a tap on a schedule-style row by its model's feed type. Type 100 opens a
 * PayConfirmDialog, and type 300 either opens an AddressDialog or reports to the presenter. Other
 * types submit a card through the presenter when the item is unlocked. Instances are built in
 * ScheduleViewHolder.bind with that bind's model and adapter position, and ClassActionListener
 * later reads this object's holder and model to launch its screen.
 */
package com.evrirex.yummy.app.study;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.StudyModel;
import com.evrirex.yummy.app.util.AppUtils;

@Instrumented
class ScheduleItemClickListener implements View.OnClickListener {
    final StudyListAdapter.ScheduleViewHolder holder;
    final StudyModel model;
    /**
     * Adapter position at bind time; it is passed unchanged to every presenter call below.
     */
    final int position;

    ScheduleItemClickListener(StudyListAdapter.ScheduleViewHolder holder, StudyModel model, int position) {
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, StudyListAdapter.class);
        if (model != null) {
            // Logs the fields the dispatch below depends on, then the whole model serialised to
            // JSON.
            YMLog.actionInfo("StudyModule", "clickScheduleItem",
                    "scheduleType--{}*scheduleRefLid--{}*lock--{}*feedType--{}", model.getScheduleType(),
                    model.getScheduleRefLid(), model.isLock(), model.getFeedType());
            YMLog.debug("StudyModule", "action={},obj={}",
                    "clickStudyListItem", AppUtils.toJson(model, StudyModel.class));
        }
        if (model == null) {
            // No model was bound at the last bind; there is nothing to act on.
        } else if (model.getFeedType() == 100) {
            PayConfirmDialog dlg = new PayConfirmDialog(holder.context,new ClassActionListener(this));
            dlg.show();
        } else if (model.getFeedType() == 300) {
            // This is the flag that StudyListAdapter.updateShippingAddress sets; while it is true
            // the address dialog opens instead of calling onPunchResult.
            if (model.isHasAddShippingAddress()) {
                AddressDialog addDlg = new AddressDialog(holder.context,new ShippingActionListener(this));
                addDlg.show();
            } else {
                if (holder.presenter != null) {
                    holder.presenter.onPunchResult(model.isHasShippingAddress(), model.getOrderLid(), position);
                }
            }
        } else {
            // Locked items and schedule types other than 1, 2 and 3 fall through with no action,
            // and a null presenter also skips every call.
            if (!model.isLock()) {
                if (holder.presenter != null) {
                    if (model.getScheduleType() == 1) {
                        holder.presenter.showPunchError(model.getScheduleRefLid(), position, model.getFeedLid());
                        holder.presenter.submitCard(this.model.getCourseScheduleLid(), model.getScheduleType(),
                                position, model.getFeedLid());
                    } else if (model.getScheduleType() == 2) {
                        // Type 2 differs from types 1 and 3 only in its first call, which is
                        // showMessage with the skip URL instead of showPunchError; all three then
                        // call submitCard with the same arguments.
                        holder.presenter.showMessage(model.getSkipUrl());
                        holder.presenter.submitCard(this.model.getCourseScheduleLid(), model.getScheduleType(),
                                position, model.getFeedLid());
                    } else if (model.getScheduleType() == 3) {
                        holder.presenter.showPunchError(model.getScheduleRefLid(), position, model.getFeedLid());
                        holder.presenter.submitCard(this.model.getCourseScheduleLid(), model.getScheduleType(),
                                position, model.getFeedLid());
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
