/*
 * Click handler for system course cards. It looks up the tapped row's course, opens it through the
 * adapter's presenter and reports a system-card click, all between the MethodInfo enter and end
 * hooks.
 */
package com.evrirex.yummy.app.home;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.util.ui.ViewClickUtil;

@Instrumented
class SystemCardClickListener implements View.OnClickListener {
    final HomeAdapter.SystemCardHolder holder;

    SystemCardClickListener(HomeAdapter.SystemCardHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, HomeAdapter.class);
        int position = holder.getAdapterPosition();

        // A negative position (holder not bound) or one past the current item count is ignored.
        // Each early return still calls trackViewOnClick and onClickEventEnd, so the enter hook is
        // always matched.
        if (position < 0 || position >= holder.adapter.getItemCount()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }

        HomeBean.HomeDataBean.CourseBean item = holder.adapter.mData.get(position).getCourse();

        if (item == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }

        // openCourse and trackSysCardClick are sent only when a presenter exists. recordClick and
        // the end hooks run regardless.
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.openCourse(item);
            holder.adapter.mListener.trackSysCardClick();
        }

        ViewClickUtil.recordClick(holder.itemView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
