/*
 * Forwards each touch event on its view, not only taps, to the presenter's screen-tap handling
 * along with the panel's anchor view. It returns false so the view still processes the event
 * itself.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.MotionEvent;
import android.view.View;

import com.evrirex.yummy.app.log.YMLog;

class TouchListener implements View.OnTouchListener {
    final ControllerViewManager panel;

    TouchListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        YMLog.info(ControllerViewManager.TAG, "setOnClickListener onTouch");
        panel.presenter.onClickScreen(event.getX(), event.getY(), panel.anchorView);
        return false;
    }
}
