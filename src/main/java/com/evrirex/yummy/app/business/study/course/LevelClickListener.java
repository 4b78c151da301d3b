package com.evrirex.yummy.app.business.study.course;

import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.LevelModel;

/**
 * A level in the level list: it becomes the selected level, the list closes and the level's
 * first course page is loaded with the progress dialog.
 */
@Instrumented
class LevelClickListener implements View.OnClickListener {
    final CourseTableActivity activity;
    final TextView levelView;

    LevelClickListener(CourseTableActivity activity, TextView levelView) {
        this.activity = activity;
        this.levelView = levelView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, CourseTableActivity.class);
        LevelModel level = (LevelModel) levelView.getTag();
        if (level != null) {
            activity.selectedLevel = level;
            // A new level starts again from page 1, so its last-page mark is cleared.
            activity.lastPageLoaded = false;
            activity.levelContainer.setVisibility(View.GONE);
            activity.presenter.loadCourseList(level.getValue(), 1, activity.pageSize,
                    CourseTableActivity.LOAD_TYPE_DEFAULT, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
