/*
 * Third link of the AI room chain, run after the courseware download. When node videos are
 * present, it reports progress 0.2 and hands them to downloadVideos; otherwise it does nothing.
 */
package com.evrirex.yummy.app.common.download;

class AIRoomVideoStep implements Runnable {
    final AIRoomCoursewareStep courseWareStep;

    AIRoomVideoStep(AIRoomCoursewareStep step) {
        this.courseWareStep = step;
    }

    @Override
    public void run() {
        if (this.courseWareStep.jsonStep.downloader.nodeVideos != null) {
            this.courseWareStep.jsonStep.downloader.notifyProgress(0.2);
            this.courseWareStep.jsonStep.downloader.downloadVideos(this.courseWareStep.jsonStep.downloader.nodeVideos);
        }
    }
}
