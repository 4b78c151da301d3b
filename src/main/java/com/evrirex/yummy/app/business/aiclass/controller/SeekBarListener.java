/*
 * Connects a slider drag to the presenter. Touch start sets seeking, which holds off the hide
 * timer, and resets pendingValue to 0; each onSeeking during the drag increments it. Release seeks
 * to the slider progress, updates the panel and starts playback, clears seeking, re-arms the hide
 * timer and reports pendingValue, so one move or fewer counts as a click.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.widget.indicatorseekbar.IndicatorSeekBar;
import com.evrirex.yummy.app.widget.indicatorseekbar.OnIndicatorSeekListener;
import com.evrirex.yummy.app.widget.indicatorseekbar.SeekParams;

class SeekBarListener implements OnIndicatorSeekListener {
    final ControllerViewManager panel;

    SeekBarListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        if (panel.presenter.isSeeking()) {
            panel.pendingValue++;
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        YMLog.debug(ControllerViewManager.TAG, "onStartTrackingTouch   :    " + seekBar.getProgress());
        panel.presenter.setSeeking(true);
        panel.presenter.resetHideTimer();
        panel.pendingValue = 0;
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        YMLog.debug(ControllerViewManager.TAG, "onStopTrackingTouch   :    " + seekBar.getProgress());
        panel.currentPosition = seekBar.getProgress();
        panel.presenter.seekTo(panel.currentPosition);
        panel.updateProgress(panel.currentPosition);
        panel.playPrepared();
        panel.presenter.setSeeking(false);
        // Runs after setSeeking(false), because resetHideTimer does not re-arm while seeking.
        panel.presenter.resetHideTimer();
        panel.presenter.onSliderChanged(panel.pendingValue);
    }
}
