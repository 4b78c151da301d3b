/*
 * Forwards a video click event to the courseware after the base dispatch. Missing data or a
 * missing courseware ends the dispatch with an info log, and nothing is forwarded.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.VideoClickEventModel;

public class VideoClickEvent extends BaseEvent {

    private static final String TAG = "VideoClickEvent";
    public VideoClickEventModel data;

    @Override
    public void dispatchEvent() {
        super.dispatchEvent();
        if (data == null) {
            YMLog.info(TAG, "dispatchEvent data is null");
            return;
        }
        if (mAICourseware == null) {
            YMLog.info(TAG, "dispatchEvent mAICourseware is null");
            return;
        }
        YMLog.warn(TAG, "getDuration={}", data.getDuration());
        // Each area point is converted in place before forwarding. An empty or null list is only
        // logged, and the data is still forwarded.
        if (data.getAreaPoints() != null && data.getAreaPoints().size() > 0) {
            for (int i = 0; i < data.getAreaPoints().size(); i++) {
                data.getAreaPoints().get(i).convertPoint();
            }
        } else {
            YMLog.info(TAG, "getAreaPoints is null");
        }
        mAICourseware.dispatchVideoClick(data);
    }
}
