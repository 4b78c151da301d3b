/*
 * Click handler for experience course cards. It looks up the tapped row's course, opens it through
 * the adapter's presenter and reports an experience-card click, all between the MethodInfo enter
 * and end hooks.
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
class ExperienceCardClickListener implements View.OnClickListener {
    final HomeAdapter.ExperienceCardHolder holder;

    ExperienceCardClickListener(HomeAdapter.ExperienceCardHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, HomeAdapter.class);
        int position = holder.getAdapterPosition();

        // A negative position (holder not bound) or one past the current item count is ignored.
        // Every exit path still calls trackViewOnClick and onClickEventEnd, so each
        // onClickEventEnter is matched.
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

        // openCourse and the click event are sent only when the adapter was given a presenter.
        // recordClick runs either way.
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.openCourse(item);

            holder.adapter.mListener.trackExpCardClick();
        }

        ViewClickUtil.recordClick(holder.itemView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
