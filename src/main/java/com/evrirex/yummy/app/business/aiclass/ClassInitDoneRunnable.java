/*
 * Finishes class setup once initialization is done. It stops polling and shows the class. For a
 * normal class it then plays the next scripted branch; in practice mode it restores playback and
 * sends a start event to the web view. It does nothing once the presenter is destroyed.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.business.aiclass.courseware.bridge.YMListenerModule;
import com.evrirex.yummy.app.business.aiclass.script.event.GameEvent;
import com.evrirex.yummy.app.log.YMLog;

class ClassInitDoneRunnable implements Runnable {
    
    final AIClassPresenter presenter;
    
    ClassInitDoneRunnable(AIClassPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void run() {
        if (presenter.isAlreadyDestroyed) {
            return;
        }
        
        if (presenter.pollObserver != null) {
            presenter.pollObserver.dispose();
        }
        
        AIClassView view = presenter.getView2();
        if (view != null) {
            view.showClass();
        }
        
        if (!presenter.isPracticeMode) {
            YMLog.debug("AIClassPresenter", "ClassInit Done...normal class script will start.");
            presenter.branchTracker.playNext();
        } else {
            YMLog.debug("AIClassPresenter", "ClassInit Done...game class will start...");
            presenter.restorePlayback();
            
            GameEvent event = new GameEvent();
            event.type = "20000";
            // The courseware path must be a decimal integer string here; otherwise parseInt throws
            // NumberFormatException and no event is sent.
            event.quizId = Integer.parseInt(AIClassConfig.getInstance().getCoursewarePath());
            event.roomId = AIClassConfig.getInstance().getClassId();
            YMListenerModule.dispatchEvent(presenter.webView, event);
        }
    }
}
